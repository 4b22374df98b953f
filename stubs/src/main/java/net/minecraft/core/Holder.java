// Stand-in for Minecraft's net.minecraft.core.Holder: a registry entry's value, looked up when asked for references.
package net.minecraft.core;

import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;

public interface Holder<T> extends Supplier<T> {
    /** value */
    T m_203334_();

    /** Forge: the value, as a Supplier */
    @Override default T get() { return m_203334_(); }

    /** direct */
    static <T> Holder<T> m_205709_(T value) { return () -> value; }

    class Reference<T> implements Holder<T> {
        private final Registry<T> registry;
        private final ResourceLocation location;

        Reference(Registry<T> registry, ResourceLocation location) {
            this.registry = registry;
            this.location = location;
        }

        @Override public T m_203334_() { return registry.m_7745_(location); }

        @Override public String toString() { return "Reference{" + location + "=" + m_203334_() + "}"; }
    }
}
