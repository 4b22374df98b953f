// Stand-in for Minecraft's net.minecraft.util.FormattedCharSequence: styled code points in display order.
package net.minecraft.util;

@FunctionalInterface
public interface FormattedCharSequence {
    /** accept: feeds each code point to the sink; false when the sink stopped */
    boolean m_13731_(FormattedCharSink sink);
}
