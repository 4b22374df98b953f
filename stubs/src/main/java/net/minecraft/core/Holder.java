// Stand-in for Minecraft's net.minecraft.core.Holder: a registry entry's value, with its key for references.
package net.minecraft.core;

import java.util.function.Supplier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Holder<T> extends Supplier<T> {
    /** value */
    T m_203334_();

    /** Forge: the value, as a Supplier */
    @Override default T get() { return m_203334_(); }

    /** direct */
    static <T> Holder<T> m_205709_(T value) { return () -> value; }

    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final Registry<T> registry;

        Reference(Registry<T> registry, ResourceKey<T> key) {
            this.registry = registry;
            this.key = key;
        }

        /** key */
        public ResourceKey<T> m_205785_() { return key; }

        /** is(ResourceLocation) */
        public boolean m_203373_(ResourceLocation location) { return key.m_135782_().equals(location); }

        @Override public T m_203334_() { return registry.m_6246_(key); }

        @Override public String toString() { return "Reference{" + key + "=" + m_203334_() + "}"; }
    }
}
