// Stand-in for JCEF's org.cef.browser.CefMessageRouter.
package org.cef.browser;

public abstract class CefMessageRouter {
    public static class CefMessageRouterConfig {
    }
}
