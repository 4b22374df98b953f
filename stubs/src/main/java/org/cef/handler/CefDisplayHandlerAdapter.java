// Stand-in for JCEF's org.cef.handler.CefDisplayHandlerAdapter.
package org.cef.handler;

import org.cef.CefSettings;
import org.cef.browser.CefBrowser;
import org.cef.browser.CefFrame;

/**
 * JCEF's adapter also has empty onTitleChange, onTooltip and onStatusMessage.
 */
public abstract class CefDisplayHandlerAdapter implements org.cef.handler.CefDisplayHandler {
    @Override
    public void onAddressChange(CefBrowser browser, CefFrame frame, String url) {
    }

    @Override
    public boolean onConsoleMessage(CefBrowser browser, CefSettings.LogSeverity level, String message, String source,
                                    int line) {
        return false;
    }
}
