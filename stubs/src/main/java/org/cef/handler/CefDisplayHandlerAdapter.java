// Stand-in for JCEF's org.cef.handler.CefDisplayHandlerAdapter.
package org.cef.handler;

public abstract class CefDisplayHandlerAdapter implements org.cef.handler.CefDisplayHandler {
}
