// Stand-in for JCEF's org.cef.event.CefMouseEvent (MCEF's fork: plain ints, no AWT source).
package org.cef.event;

public class CefMouseEvent {
    public final int id;
    public final int x;
    public final int y;
    public final int clickCount;
    /** CEF's button: 0 left, 1 middle, 2 right. */
    public final int button;
    public final int modifiers;

    public CefMouseEvent(int id, int x, int y, int clickCount, int button, int modifiers) {
        this.id = id;
        this.x = x;
        this.y = y;
        this.clickCount = clickCount;
        this.button = button;
        this.modifiers = modifiers;
    }

    @Override
    public String toString() {
        return "mouse id=" + id + " " + x + " " + y + " clicks=" + clickCount + " button=" + button + " mods=" + modifiers;
    }
}
