// Stand-in for JCEF's org.cef.CefSettings.
package org.cef;

public class CefSettings {
    /** Log levels of CEF, in JCEF's order (handlers compare ordinals). */
    public static enum LogSeverity {
        LOGSEVERITY_DEFAULT,
        LOGSEVERITY_VERBOSE,
        LOGSEVERITY_INFO,
        LOGSEVERITY_WARNING,
        LOGSEVERITY_ERROR,
        LOGSEVERITY_FATAL,
        LOGSEVERITY_DISABLE
    }
}
