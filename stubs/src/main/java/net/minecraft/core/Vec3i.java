// Stand-in for Minecraft's net.minecraft.core.Vec3i.
package net.minecraft.core;

public class Vec3i implements java.lang.Comparable<net.minecraft.core.Vec3i> {
    @Override public int compareTo(Vec3i o) { return 0; }
    /** added by the world helper; the owner's version wins */
    /** getX */
    public int m_123341_()  { return 0; }
    /** added by the world helper; the owner's version wins */
    /** getY */
    public int m_123342_()  { return 0; }
    /** added by the world helper; the owner's version wins */
    /** getZ */
    public int m_123343_()  { return 0; }
}
