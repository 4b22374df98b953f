// Stand-in for JCEF's org.cef.browser.CefFrame.
package org.cef.browser;

public interface CefFrame {
    String getURL();
}
