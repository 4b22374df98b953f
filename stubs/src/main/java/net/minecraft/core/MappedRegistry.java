// Stand-in for Minecraft's net.minecraft.core.MappedRegistry (and DefaultedMappedRegistry): an insertion-ordered registry.
package net.minecraft.core;

import java.util.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final ResourceLocation defaultKey;
    private final List<T> byId = new ArrayList<>();
    private final Map<ResourceLocation, T> byLocation = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> locations = new IdentityHashMap<>();
    private final Map<T, Integer> ids = new IdentityHashMap<>();

    /** A registry; with a default key, lookups of unknown entries answer the default's value, as vanilla's defaulted registries do. */
    public MappedRegistry(ResourceKey<? extends Registry<T>> key, ResourceLocation defaultKey) {
        this.key = key;
        this.defaultKey = defaultKey;
    }

    /**
     * This stub accepts writes at any time, whereas Minecraft's MappedRegistry throws an
     * IllegalStateException once the registry has been frozen.
     */
    @Override public synchronized <V extends T> V standin$register(ResourceLocation location, V value) {
        T old = byLocation.put(location, value);
        if (old != null) {
            int id = ids.remove(old);
            locations.remove(old);
            byId.set(id, value);
            ids.put(value, id);
        } else {
            ids.put(value, byId.size());
            byId.add(value);
        }
        locations.put(value, location);
        return value;
    }

    private T defaultValue() { return defaultKey == null ? null : byLocation.get(defaultKey); }

    @Override public ResourceLocation m_7981_(T value) {
        ResourceLocation l = locations.get(value);
        return l != null ? l : defaultKey;
    }

    @Override public int m_7447_(T value) {
        Integer id = ids.get(value);
        if (id != null) return id;
        T d = defaultValue();
        return d != null && d != value ? m_7447_(d) : -1;
    }

    @Override public T m_7942_(int id) { return id >= 0 && id < byId.size() ? byId.get(id) : defaultValue(); }

    @Override public T m_7745_(ResourceLocation location) {
        T v = location == null ? null : byLocation.get(location);
        return v != null ? v : defaultValue();
    }

    @Override public boolean m_7804_(ResourceLocation location) { return byLocation.containsKey(location); }

    @Override public Holder.Reference<T> m_246971_(ResourceKey<T> k) {
        if (!byLocation.containsKey(k.m_135782_())) throw new IllegalStateException("Missing key in " + key.m_135782_() + ": " + k);
        // A new Reference object is built on each call here, while Minecraft hands back the one
        // reference it keeps per key.
        return new Holder.Reference<>(this, k.m_135782_());
    }

    @Override public Iterator<T> iterator() { return Collections.unmodifiableList(new ArrayList<>(byId)).iterator(); }

    @Override public String toString() { return "Registry[" + key.m_135782_() + "]"; }
}
