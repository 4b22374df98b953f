// Stand-in for Forge's net.minecraftforge.registries.RegistryObject.
package net.minecraftforge.registries;

import java.util.Objects;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** A registry entry by name; it holds its value once the registry phase has registered it. */
public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation name;
    /**
     * This key is stored but never returned; Forge exposes it through getKey and also offers map,
     * orElse and ifPresent.
     */
    private final ResourceKey<T> key;
    private T value;

    RegistryObject(ResourceLocation name, ResourceKey<T> key) {
        this.name = name;
        this.key = key;
    }

    @Override
    public T get() {
        T ret = value;
        Objects.requireNonNull(ret, () -> "Registry Object not present: " + name);
        return ret;
    }

    public ResourceLocation getId() {
        return name;
    }

    public boolean isPresent() {
        return value != null;
    }

    void bind(T registered) {
        value = registered;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RegistryObject<?> r && name.equals(r.name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
