// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistry: a Forge view of a vanilla registry of BuiltInRegistries (same entries).
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceKey<Registry<V>> key;
    private final Registry<V> vanilla;

    public ForgeRegistry(ResourceKey<Registry<V>> key, Registry<V> vanilla) {
        this.key = key;
        this.vanilla = vanilla;
    }

    @Override public ResourceKey<Registry<V>> getRegistryKey() { return key; }
    @Override public ResourceLocation getRegistryName() { return key.m_135782_(); }
    @Override public boolean containsKey(ResourceLocation id) { return vanilla.m_7804_(id); }
    @Override public boolean containsValue(V value) { return vanilla.m_7981_(value) != null; }
    @Override public boolean isEmpty() { return !vanilla.iterator().hasNext(); }
    @Override public V getValue(ResourceLocation id) { return vanilla.m_7745_(id); }
    @Override public ResourceLocation getKey(V value) { return vanilla.m_7981_(value); }
    @Override public Set<ResourceLocation> getKeys() { return Collections.unmodifiableSet(vanilla.m_6566_()); }
    @Override public Iterator<V> iterator() { return vanilla.iterator(); }

    @Override public Collection<V> getValues() {
        Collection<V> values = new ArrayList<>();
        vanilla.forEach(values::add);
        return Collections.unmodifiableCollection(values);
    }
}
