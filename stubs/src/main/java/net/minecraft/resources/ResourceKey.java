// Stand-in for Minecraft's net.minecraft.resources.ResourceKey.
package net.minecraft.resources;

import net.minecraft.core.Registry;

public class ResourceKey<T> {
    /** added by the world helper; the owner's version wins */
    /** location */
    public ResourceLocation m_135782_()  { return null; }
    /** added by the world helper; the owner's version wins */
    /** create */
    public static <T> ResourceKey<T> m_135785_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location)  { return null; }
}
