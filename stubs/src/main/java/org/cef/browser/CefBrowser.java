// Stand-in for JCEF's org.cef.browser.CefBrowser.
package org.cef.browser;

import org.cef.client.CefClient;

/**
 * JCEF's interface declares far more methods.
 */
public interface CefBrowser {
    CefClient getClient();

    String getURL();

    void loadURL(String url);

    void setFocus(boolean enable);

    void close(boolean force);
}
