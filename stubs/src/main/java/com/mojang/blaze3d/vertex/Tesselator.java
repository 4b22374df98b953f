// Stand-in for Minecraft's com.mojang.blaze3d.vertex.Tesselator.
package com.mojang.blaze3d.vertex;

public class Tesselator {
    /** getInstance */
    public static Tesselator m_85913_() { return null; }
    /** getBuilder */
    public BufferBuilder m_85915_() { return null; }
}
