// Stand-in for JCEF's org.cef.handler.CefDisplayHandler.
package org.cef.handler;

public interface CefDisplayHandler {
}
