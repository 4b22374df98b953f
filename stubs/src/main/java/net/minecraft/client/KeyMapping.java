// Stand-in for Minecraft's net.minecraft.client.KeyMapping.
package net.minecraft.client;

public class KeyMapping implements java.lang.Comparable<net.minecraft.client.KeyMapping> {
    public KeyMapping(String name, com.mojang.blaze3d.platform.InputConstants.Type type, int keyCode, String category) {}
    /** consumeClick */
    public boolean m_90859_() { return false; }
    /** set */
    public static void m_90837_(com.mojang.blaze3d.platform.InputConstants.Key key, boolean down) {}
    /** click */
    public static void m_90835_(com.mojang.blaze3d.platform.InputConstants.Key key) {}

    @Override public int compareTo(KeyMapping o) { return 0; }
}
