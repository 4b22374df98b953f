// Stand-in for Minecraft's com.mojang.blaze3d.platform.Window.
package com.mojang.blaze3d.platform;

public final class Window {
    public Window() {}
    /** getGuiScaledWidth */
    public int m_85445_() { return 640; }
    /** getGuiScaledHeight */
    public int m_85446_() { return 360; }
    /** getGuiScale */
    public double m_85449_() { return 2; }
}
