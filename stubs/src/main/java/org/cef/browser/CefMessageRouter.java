// Stand-in for JCEF's org.cef.browser.CefMessageRouter: the page's cefQuery calls reach its handlers in order.
package org.cef.browser;

import java.util.ArrayList;
import java.util.List;
import org.cef.callback.CefQueryCallback;
import org.cef.handler.CefMessageRouterHandler;

public abstract class CefMessageRouter {
    private final CefMessageRouterConfig config;
    private final List<CefMessageRouterHandler> handlers = new ArrayList<>();

    protected CefMessageRouter(CefMessageRouterConfig config) {
        this.config = config;
    }

    public static CefMessageRouter create(CefMessageRouterConfig config) {
        return new CefMessageRouter(config) {};
    }

    public static CefMessageRouter create(CefMessageRouterConfig config, CefMessageRouterHandler handler) {
        CefMessageRouter router = create(config);
        if (handler != null) router.addHandler(handler, true);
        return router;
    }

    public CefMessageRouterConfig getMessageRouterConfig() {
        return config;
    }

    public boolean addHandler(CefMessageRouterHandler handler, boolean first) {
        if (handler == null || handlers.contains(handler)) return false;
        if (first) handlers.add(0, handler);
        else handlers.add(handler);
        return true;
    }

    /** Offers a query to the handlers in order; true once one takes it. */
    boolean standin$onQuery(CefBrowser browser, CefFrame frame, long queryId, String request,
                            CefQueryCallback callback) {
        for (CefMessageRouterHandler h : new ArrayList<>(handlers)) {
            if (h.onQuery(browser, frame, queryId, request, false, callback)) return true;
        }
        return false;
    }

    public static class CefMessageRouterConfig {
        /** The JS function the page calls to send a query. */
        public String jsQueryFunction;
        /** The JS function the page calls to cancel one. */
        public String jsCancelFunction;

        public CefMessageRouterConfig(String queryFunction, String cancelFunction) {
            this.jsQueryFunction = queryFunction;
            this.jsCancelFunction = cancelFunction;
        }
    }
}
