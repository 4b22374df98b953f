// Stand-in for Minecraft's com.mojang.blaze3d.platform.InputConstants.
package com.mojang.blaze3d.platform;

public class InputConstants {
    /** getKey */
    public static Key m_84827_(int keyCode, int scanCode) { return null; }
    public static void standin$setDown(int key, boolean down) {}

    public static final class Key {
    }
    public static enum Type {
        KEYSYM, SCANCODE, MOUSE;
        /** getOrCreate */
        public Key m_84895_(int code) { return null; }
    }
}
