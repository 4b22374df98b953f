// Stand-in for JCEF's org.cef.client.CefClient: holds the message routers and display handlers added to it.
package org.cef.client;

import java.util.ArrayList;
import java.util.List;
import org.cef.browser.CefMessageRouter;
import org.cef.handler.CefDisplayHandler;

public class CefClient {
    private final List<CefMessageRouter> routers = new ArrayList<>();
    private final List<CefDisplayHandler> displayHandlers = new ArrayList<>();

    public void addMessageRouter(CefMessageRouter router) {
        if (router != null && !routers.contains(router)) routers.add(router);
    }

    public void removeMessageRouter(CefMessageRouter router) {
        routers.remove(router);
    }

    public CefClient addDisplayHandler(CefDisplayHandler handler) {
        if (handler != null) displayHandlers.add(handler);
        return this;
    }

    /** The routers in the order they were added (the first one that takes a query answers it). */
    public List<CefMessageRouter> standin$routers() {
        return routers;
    }

    public List<CefDisplayHandler> standin$displayHandlers() {
        return displayHandlers;
    }
}
