// Stand-in for Minecraft's net.minecraft.core.Registry.
package net.minecraft.core;

import java.util.Set;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends java.lang.Iterable<T> {
    /** get */
    T m_7745_(ResourceLocation id);

    /** getKey */
    ResourceLocation m_7981_(T value);

    /** containsKey */
    boolean m_7804_(ResourceLocation id);

    /** keySet */
    Set<ResourceLocation> m_6566_();

    /** Host: adds an entry under its id. */
    void standin$register(ResourceLocation id, T value);
}
