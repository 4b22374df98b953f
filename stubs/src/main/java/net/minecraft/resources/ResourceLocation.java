// Stand-in for Minecraft's net.minecraft.resources.ResourceLocation.
package net.minecraft.resources;

public class ResourceLocation implements java.lang.Comparable<net.minecraft.resources.ResourceLocation> {
    @Override public int compareTo(ResourceLocation o) { return 0; }
    /** added by the world helper; the owner's version wins */
    /** tryParse: null when invalid */
    public static ResourceLocation m_135820_(String location)  { return null; }
    /** added by the world helper; the owner's version wins */
    /** getNamespace */
    public String m_135827_()  { return null; }
    /** added by the world helper; the owner's version wins */
    /** getPath */
    public String m_135815_()  { return null; }
    /** added by the world helper; the owner's version wins */
    public ResourceLocation(String namespace, String path)  {}
    /** added by the world helper; the owner's version wins */
    private ResourceLocation(String[] parts)  {}
    /** added by the world helper; the owner's version wins */
    public ResourceLocation(String location) {}
}
