// Stand-in for Minecraft's net.minecraft.core.Vec3i.
package net.minecraft.core;

public class Vec3i implements java.lang.Comparable<net.minecraft.core.Vec3i> {
    @Override public int compareTo(Vec3i o) { return 0; }
}
