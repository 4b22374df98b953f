// Stand-in for JCEF's org.cef.handler.CefMessageRouterHandler.
package org.cef.handler;

import org.cef.browser.CefBrowser;
import org.cef.browser.CefFrame;
import org.cef.callback.CefQueryCallback;

public interface CefMessageRouterHandler {
    /** A query from the page's JS; true when this handler takes it (and answers through the callback). */
    boolean onQuery(CefBrowser browser, CefFrame frame, long queryId, String request, boolean persistent,
                    CefQueryCallback callback);
}
