// Stand-in for JCEF's org.cef.browser.CefFrame.
package org.cef.browser;

public interface CefFrame {
    String getURL();

    /** Runs JS in the page; here the script is only recorded on the browser (standin$scripts). */
    void executeJavaScript(String code, String url, int line);
}
