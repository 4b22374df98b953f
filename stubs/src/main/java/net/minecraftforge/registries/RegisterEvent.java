// Stand-in for Forge's net.minecraftforge.registries.RegisterEvent: fired on each mod bus once per registry.
package net.minecraftforge.registries;

import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

/**
 * This stub lacks Forge's getForgeRegistry and the register overload that takes a Consumer of
 * RegisterHelper.
 */
public class RegisterEvent extends Event {
    private final ResourceKey<? extends Registry<?>> registryKey;
    private final Registry<?> vanillaRegistry;

    public RegisterEvent(ResourceKey<? extends Registry<?>> registryKey, Registry<?> vanillaRegistry) {
        this.registryKey = registryKey;
        this.vanillaRegistry = vanillaRegistry;
    }

    public ResourceKey<? extends Registry<?>> getRegistryKey() {
        return registryKey;
    }

    public Registry<?> getVanillaRegistry() {
        return vanillaRegistry;
    }

    /** Registers the supplied value under name when registryKey is this event's registry. */
    @SuppressWarnings("unchecked")
    public <T> void register(ResourceKey<? extends Registry<T>> key, ResourceLocation name, Supplier<T> valueSupplier) {
        if (!key.m_135782_().equals(registryKey.m_135782_())) return;
        Registry<T> registry = (Registry<T>) vanillaRegistry;
        if (registry.m_7804_(name)) throw new IllegalStateException("Duplicate registration " + name + " in " + registryKey.m_135782_());
        registry.standin$register(name, valueSupplier.get());
    }
}
