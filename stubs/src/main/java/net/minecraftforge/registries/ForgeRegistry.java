// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistry: a Forge view of a vanilla registry of BuiltInRegistries (same entries).
package net.minecraftforge.registries;

import java.util.Iterator;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Each call goes straight to the vanilla registry; Forge's ForgeRegistry keeps its own id and name
 * maps.
 */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceKey<Registry<V>> key;
    private final Registry<V> vanilla;

    public ForgeRegistry(ResourceKey<Registry<V>> key, Registry<V> vanilla) {
        this.key = key;
        this.vanilla = vanilla;
    }

    @Override public ResourceKey<Registry<V>> getRegistryKey() { return key; }
    @Override public boolean isEmpty() { return !vanilla.iterator().hasNext(); }
    @Override public ResourceLocation getKey(V value) { return vanilla.m_7981_(value); }
    @Override public Iterator<V> iterator() { return vanilla.iterator(); }
}
