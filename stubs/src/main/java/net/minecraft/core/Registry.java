// Stand-in for Minecraft's net.minecraft.core.Registry: entries keyed by ResourceLocation, with integer ids.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {
    /** getKey: the entry's location (the default key, or null, when not registered) */
    ResourceLocation m_7981_(T value);

    /** getId: -1 when not registered (the default's id in a defaulted registry) */
    int m_7447_(T value);

    /** byId */
    T m_7942_(int id);

    /** get: null when absent (the default value in a defaulted registry) */
    T m_7745_(ResourceLocation location);

    /** containsKey */
    boolean m_7804_(ResourceLocation location);

    /** getHolderOrThrow */
    Holder.Reference<T> m_246971_(ResourceKey<T> key);

    /** Host hook: adds an entry (ids in insertion order) and returns it. Re-registering a location replaces its value. */
    <V extends T> V standin$register(ResourceLocation location, V value);
}
