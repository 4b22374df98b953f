// Stand-in for Minecraft's net.minecraft.util.FormattedCharSequence.
package net.minecraft.util;

@FunctionalInterface
public interface FormattedCharSequence {
    /** accept */
    boolean m_13731_(FormattedCharSink sink);
}
