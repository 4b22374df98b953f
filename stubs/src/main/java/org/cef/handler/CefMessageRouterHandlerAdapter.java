// Stand-in for JCEF's org.cef.handler.CefMessageRouterHandlerAdapter.
package org.cef.handler;

public abstract class CefMessageRouterHandlerAdapter implements org.cef.handler.CefMessageRouterHandler {
}
