// Stand-in for Minecraft's net.minecraft.core.Holder: a registry entry's value, looked up when asked for references.
package net.minecraft.core;

import java.util.function.Supplier;

public interface Holder<T> extends Supplier<T> {
    /** added by the world helper; the owner's version wins */
    /** direct */
    static <T> Holder<T> m_205709_(T value)  { return null; }
    /** added by the world helper; the owner's version wins */
    /** value */
    T m_203334_();
}
