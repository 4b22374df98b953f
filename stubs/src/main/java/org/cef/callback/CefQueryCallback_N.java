// Stand-in for JCEF's org.cef.callback.CefQueryCallback_N: the callback a query posted by the host gets; prints the answer.
package org.cef.callback;

import standin.Out;

public class CefQueryCallback_N implements CefQueryCallback {
    private String answer;

    @Override
    public void success(String response) {
        answer("success " + response);
    }

    @Override
    public void failure(int errorCode, String errorMessage) {
        answer("failure " + errorCode + " " + errorMessage);
    }

    private void answer(String text) {
        if (answer != null) return; // a query is answered once
        answer = text;
        Out.print("cef", text);
    }
}
