// Stand-in for Minecraft's net.minecraft.core.Registry.
package net.minecraft.core;

public interface Registry<T> extends java.lang.Iterable<T> {

    // Added by the items helper for its own code (the owner's version wins at merge).
    /** Host: registers a value under an id. */
    void standin$register(net.minecraft.resources.ResourceLocation id, T value);
    /** getKey */
    net.minecraft.resources.ResourceLocation m_7981_(T value);
    /** get */
    T m_7745_(net.minecraft.resources.ResourceLocation id);
    /** getId */
    int m_7447_(T value);
    /** byId */
    T m_7942_(int id);
}
