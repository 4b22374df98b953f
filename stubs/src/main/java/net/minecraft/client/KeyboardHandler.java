// Stand-in for Minecraft's net.minecraft.client.KeyboardHandler.
package net.minecraft.client;

public class KeyboardHandler {
    /** getClipboard */
    public String m_90876_() { return ""; }

    /** setClipboard */
    public void m_90911_(String text) {}
}
