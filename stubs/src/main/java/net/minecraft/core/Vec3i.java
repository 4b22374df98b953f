// Stand-in for Minecraft's net.minecraft.core.Vec3i.
package net.minecraft.core;

public class Vec3i implements java.lang.Comparable<net.minecraft.core.Vec3i> {
    public Vec3i(int x, int y, int z) {}
    /** getX */
    public int m_123341_() { return 0; }
    /** getY */
    public int m_123342_() { return 0; }
    /** getZ */
    public int m_123343_() { return 0; }

    @Override public int compareTo(Vec3i o) { return 0; }
}
