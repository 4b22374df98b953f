// Stand-in for JCEF's org.cef.handler.CefMessageRouterHandler.
package org.cef.handler;

public interface CefMessageRouterHandler {
}
