// Stand-in for Minecraft's net.minecraft.core.Registry.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends java.lang.Iterable<T> {
    /** added by the world helper; the owner's version wins */
    /** getKey: the entry's location (the default key, or null, when not registered) */
    ResourceLocation m_7981_(T value);
    /** added by the world helper; the owner's version wins */
    /** get: null when absent (the default value in a defaulted registry) */
    T m_7745_(ResourceLocation location);
    /** added by the world helper; the owner's version wins */
    /** Host hook: adds an entry (ids in insertion order) and returns it. Re-registering a location replaces its value. */
    <V extends T> V standin$register(ResourceLocation location, V value);
}
