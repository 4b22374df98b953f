// Stand-in for MCEF's com.cinemamod.mcef.MCEF: always initialised; one shared client; browsers are kept for the host.
package com.cinemamod.mcef;

import java.util.ArrayList;
import java.util.List;
import org.cef.client.CefClient;
import standin.Out;

public final class MCEF {
    private static final CefClient CLIENT = new CefClient();
    private static final List<MCEFBrowser> BROWSERS = new ArrayList<>();

    private MCEF() {}

    /** The client all browsers share. */
    public static CefClient getClient() {
        return CLIENT;
    }

    public static MCEFBrowser createBrowser(String url, boolean transparent) {
        MCEFBrowser browser = new MCEFBrowser(CLIENT, url, transparent);
        BROWSERS.add(browser);
        Out.print("log", "mcef: browser opened " + url + (transparent ? " (transparent)" : ""));
        browser.loadURL(url);
        return browser;
    }

    /** The browsers not closed yet, oldest first. */
    public static List<MCEFBrowser> standin$browsers() {
        BROWSERS.removeIf(MCEFBrowser::standin$closed);
        return BROWSERS;
    }
}
