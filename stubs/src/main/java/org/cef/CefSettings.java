// Stand-in for JCEF's org.cef.CefSettings.
package org.cef;

public class CefSettings {
    public static enum LogSeverity {
    }
}
