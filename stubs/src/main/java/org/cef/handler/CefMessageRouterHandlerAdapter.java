// Stand-in for JCEF's org.cef.handler.CefMessageRouterHandlerAdapter.
package org.cef.handler;

import org.cef.browser.CefBrowser;
import org.cef.browser.CefFrame;
import org.cef.callback.CefQueryCallback;

/**
 * Declines every query; lacks JCEF's onQueryCanceled override.
 */
public abstract class CefMessageRouterHandlerAdapter implements org.cef.handler.CefMessageRouterHandler {
    @Override
    public boolean onQuery(CefBrowser browser, CefFrame frame, long queryId, String request, boolean persistent,
                           CefQueryCallback callback) {
        return false;
    }
}
