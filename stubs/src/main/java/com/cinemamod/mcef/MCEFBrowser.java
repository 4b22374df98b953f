// Stand-in for MCEF's com.cinemamod.mcef.MCEFBrowser: an off-screen browser that keeps its size and the input it gets.
package com.cinemamod.mcef;

import org.cef.client.CefClient;
import standin.Out;

public class MCEFBrowser extends org.cef.browser.CefBrowser_N {
    private final MCEFRenderer renderer;
    private int width;
    private int height;

    public MCEFBrowser(CefClient client, String url, boolean transparent) {
        super(client, url);
        this.renderer = new MCEFRenderer(transparent);
    }

    public MCEFRenderer getRenderer() {
        return renderer;
    }

    /** Size in physical pixels. */
    public void resize(int width, int height) {
        // This only stores the size; MCEF also tells the browser that it was resized.
        this.width = width;
        this.height = height;
    }

    public void sendMouseMove(int mouseX, int mouseY) {
        // These input calls are only recorded; MCEF passes each event on to the browser.
        standin$record("move " + mouseX + " " + mouseY);
    }

    public void sendMousePress(int mouseX, int mouseY, int button) {
        standin$record("press " + mouseX + " " + mouseY + " button " + button);
    }

    public void sendMouseRelease(int mouseX, int mouseY, int button) {
        standin$record("release " + mouseX + " " + mouseY + " button " + button);
    }

    public void sendMouseWheel(int mouseX, int mouseY, double amount, int modifiers) {
        standin$record("wheel " + mouseX + " " + mouseY + " " + amount + " mods " + modifiers);
    }

    public void sendKeyPress(int keyCode, long scanCode, int modifiers) {
        standin$record("key press " + keyCode + " " + scanCode + " mods " + modifiers);
    }

    public void sendKeyRelease(int keyCode, long scanCode, int modifiers) {
        standin$record("key release " + keyCode + " " + scanCode + " mods " + modifiers);
    }

    public void sendKeyTyped(char c, int modifiers) {
        standin$record("typed " + c + " mods " + modifiers);
    }

    /** Closes the browser and frees its texture. */
    public void close() {
        close(true);
    }

    @Override
    public void close(boolean force) {
        if (standin$closed()) return;
        renderer.cleanup();
        super.close(force);
        Out.print("log", "mcef: browser closed " + getURL());
    }
}
