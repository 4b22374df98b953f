// Stand-in for Minecraft's net.minecraft.resources.ResourceLocation.
package net.minecraft.resources;

public class ResourceLocation implements java.lang.Comparable<net.minecraft.resources.ResourceLocation> {
    @Override public int compareTo(ResourceLocation o) { return 0; }

    // Added by the items helper for its own code (the owner's version wins at merge).
    public ResourceLocation(String namespace, String path) { }
    /** getPath */
    public String m_135815_() { return null; }
    /** getNamespace */
    public String m_135827_() { return null; }
    /** tryParse */
    public static ResourceLocation m_135820_(String id) { return null; }
}
