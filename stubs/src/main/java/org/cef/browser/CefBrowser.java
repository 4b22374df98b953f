// Stand-in for JCEF's org.cef.browser.CefBrowser.
package org.cef.browser;

public interface CefBrowser {
}
