// Stand-in for JCEF's org.cef.browser.CefBrowser_N.
package org.cef.browser;

public abstract class CefBrowser_N implements org.cef.browser.CefBrowser {
}
