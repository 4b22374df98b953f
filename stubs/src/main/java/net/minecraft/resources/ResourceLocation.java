// Stand-in for Minecraft's net.minecraft.resources.ResourceLocation.
package net.minecraft.resources;

public class ResourceLocation implements java.lang.Comparable<net.minecraft.resources.ResourceLocation> {
    public ResourceLocation(String location) {}
    public ResourceLocation(String namespace, String path) {}
    /** getPath */
    public String m_135815_() { return ""; }

    @Override public int compareTo(ResourceLocation o) { return 0; }
}
