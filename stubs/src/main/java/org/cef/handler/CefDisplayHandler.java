// Stand-in for JCEF's org.cef.handler.CefDisplayHandler.
package org.cef.handler;

import org.cef.CefSettings;
import org.cef.browser.CefBrowser;
import org.cef.browser.CefFrame;

public interface CefDisplayHandler {
    /** The browser's address changed (a page was loaded). */
    void onAddressChange(CefBrowser browser, CefFrame frame, String url);

    /** A message of the page's JS console; true stops the default output. */
    boolean onConsoleMessage(CefBrowser browser, CefSettings.LogSeverity level, String message, String source, int line);
}
