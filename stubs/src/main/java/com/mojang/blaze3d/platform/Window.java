// Stand-in for Mojang's com.mojang.blaze3d.platform.Window: a fixed 1280x720 window at GUI scale 2 (640x360 scaled), with no native handle.
package com.mojang.blaze3d.platform;

public final class Window implements AutoCloseable {
    private final int width = 1280;
    private final int height = 720;
    private double guiScale = 2.0;

    /** The host's window; there is no native GLFW window behind it. */
    public Window() {}

    /** getWindow: the GLFW handle, 0 as there is none */
    public long m_85439_() { return 0L; }

    /** isFullscreen */
    public boolean m_85440_() { return false; }

    /** getGuiScaledWidth */
    public int m_85445_() { return (int) Math.ceil(width / guiScale); }

    /** getGuiScaledHeight */
    public int m_85446_() { return (int) Math.ceil(height / guiScale); }

    /** getGuiScale */
    public double m_85449_() { return guiScale; }

    @Override public void close() {}
}
