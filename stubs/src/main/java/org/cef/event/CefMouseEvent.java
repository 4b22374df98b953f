// Stand-in for JCEF's org.cef.event.CefMouseEvent.
package org.cef.event;

public class CefMouseEvent {
}
