// Stand-in for JCEF's org.cef.callback.CefQueryCallback.
package org.cef.callback;

public interface CefQueryCallback {
    /** Answers the page's query with a result. */
    void success(String response);

    /** Answers the page's query with an error. */
    void failure(int errorCode, String errorMessage);
}
