// Stand-in for JCEF's org.cef.browser.CefBrowser_N: a browser without CEF's runtime; keeps its URL, size, focus
// and the input it gets, and lets the host post the page's queries and console messages.
package org.cef.browser;

import java.util.ArrayList;
import java.util.List;
import org.cef.callback.CefQueryCallback_N;
import org.cef.client.CefClient;
import org.cef.event.CefMouseEvent;
import org.cef.handler.CefDisplayHandler;

public abstract class CefBrowser_N implements org.cef.browser.CefBrowser {
    /** How many input events the browser keeps (the last ones). */
    private static final int INPUT_KEPT = 100;
    private static long nextQueryId = 1;

    private final CefClient client;
    private final List<String> input = new ArrayList<>();
    private final List<String> scripts = new ArrayList<>();
    private final CefFrame mainFrame = new CefFrame() {
        @Override
        public String getURL() {
            return url;
        }
    };
    private String url;
    private boolean focused;
    private boolean closed;

    protected CefBrowser_N(CefClient client, String url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public CefClient getClient() {
        return client;
    }

    @Override
    public String getURL() {
        return url;
    }

    @Override
    public void loadURL(String url) {
        this.url = url;
        for (CefDisplayHandler h : new ArrayList<>(client.standin$displayHandlers())) h.onAddressChange(this, mainFrame, url);
    }

    @Override
    public void setFocus(boolean enable) {
        focused = enable;
    }

    @Override
    public void close(boolean force) {
        closed = true;
        focused = false;
    }

    /** Sends a raw mouse event (McefDoubleClick reaches it by reflection for double clicks). */
    protected final void sendMouseEvent(CefMouseEvent e) {
        standin$record(e.toString());
    }

    /** Records one input event, keeping the last INPUT_KEPT. */
    protected void standin$record(String event) {
        if (closed) return;
        input.add(event);
        if (input.size() > INPUT_KEPT) input.remove(0);
    }

    /** Posts a query as the page's window.cefQuery({request}) would: each router of the client whose query
     *  function is "cefQuery" offers it to its handlers, the first router that takes it answers. The answer is
     *  printed "[cef] success ..." / "[cef] failure ...". Returns the callback. */
    public CefQueryCallback_N standin$query(String request) {
        CefQueryCallback_N callback = new CefQueryCallback_N();
        long id = nextQueryId++;
        for (CefMessageRouter r : new ArrayList<>(client.standin$routers())) {
            if (!"cefQuery".equals(r.getMessageRouterConfig().jsQueryFunction)) continue;
            if (r.standin$onQuery(this, mainFrame, id, request, callback)) return callback;
        }
        callback.failure(-1, "The query has been canceled");
        return callback;
    }

    /** The last input events, oldest first ("move x y", "press x y button b", "key press k s m", ...). */
    public List<String> standin$input() {
        return input;
    }

    public boolean standin$closed() {
        return closed;
    }
}
