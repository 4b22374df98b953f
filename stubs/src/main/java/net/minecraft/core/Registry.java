// Stand-in for Minecraft's net.minecraft.core.Registry: entries keyed by ResourceLocation, with integer ids.
package net.minecraft.core;

import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {
    /** key: this registry's own key */
    ResourceKey<? extends Registry<T>> m_123023_();

    /** getKey: the entry's location (the default key, or null, when not registered) */
    ResourceLocation m_7981_(T value);

    /** getResourceKey */
    Optional<ResourceKey<T>> m_7854_(T value);

    /** getId: -1 when not registered (the default's id in a defaulted registry) */
    int m_7447_(T value);

    /** byId */
    T m_7942_(int id);

    /** get(ResourceLocation): null when absent (the default value in a defaulted registry) */
    T m_7745_(ResourceLocation location);

    /** get(ResourceKey) */
    T m_6246_(ResourceKey<T> key);

    /** getOptional(ResourceLocation) */
    default Optional<T> m_6612_(ResourceLocation location) { return Optional.ofNullable(m_7745_(location)); }

    /** containsKey */
    boolean m_7804_(ResourceLocation location);

    /** keySet */
    Set<ResourceLocation> m_6566_();

    /** entrySet */
    Set<Map.Entry<ResourceKey<T>, T>> m_6579_();

    /** getHolderOrThrow */
    Holder.Reference<T> m_246971_(ResourceKey<T> key);

    /** stream */
    Stream<T> m_123024_();

    /** Host hook: adds an entry (ids in insertion order) and returns it. Re-registering a location replaces its value. */
    <V extends T> V standin$register(ResourceLocation location, V value);

    /** Host hook: the number of entries. */
    int standin$size();
}
