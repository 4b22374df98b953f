// Stand-in for JCEF's org.cef.callback.CefQueryCallback.
package org.cef.callback;

public interface CefQueryCallback {
}
