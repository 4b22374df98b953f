// Stand-in for Minecraft's net.minecraft.util.FormattedCharSink: receives styled code points.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

@FunctionalInterface
public interface FormattedCharSink {
    /** accept: false stops the iteration */
    boolean m_6411_(int positionInCurrentSequence, Style style, int codePoint);
}
