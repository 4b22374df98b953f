// Stand-in for MCEF's com.cinemamod.mcef.MCEFBrowser.
package com.cinemamod.mcef;

public class MCEFBrowser extends org.cef.browser.CefBrowser_N {
}
