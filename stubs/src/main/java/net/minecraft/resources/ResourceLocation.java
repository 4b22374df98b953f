// Stand-in for Minecraft's net.minecraft.resources.ResourceLocation.
package net.minecraft.resources;

public class ResourceLocation implements java.lang.Comparable<net.minecraft.resources.ResourceLocation> {
    @Override public int compareTo(ResourceLocation o) { return 0; }
}
