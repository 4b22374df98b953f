// Stand-in for Minecraft's net.minecraft.util.FormattedCharSequence: styled code points in display order.
package net.minecraft.util;

import java.util.List;
import net.minecraft.network.chat.Style;

@FunctionalInterface
public interface FormattedCharSequence {
    /** EMPTY */
    FormattedCharSequence f_13691_ = sink -> true;

    /** accept: feeds each code point to the sink; false when the sink stopped */
    boolean m_13731_(FormattedCharSink sink);

    /** codepoint */
    static FormattedCharSequence m_13693_(int codePoint, Style style) { return sink -> sink.m_6411_(0, style, codePoint); }

    /** forward: the text's code points, as they are (no § handling) */
    static FormattedCharSequence m_13714_(String text, Style style) {
        return text.isEmpty() ? f_13691_ : sink -> {
            for (int i = 0; i < text.length(); ) {
                int cp = text.codePointAt(i);
                if (!sink.m_6411_(i, style, cp)) return false;
                i += Character.charCount(cp);
            }
            return true;
        };
    }

    /** composite(List) */
    static FormattedCharSequence m_13722_(List<FormattedCharSequence> parts) {
        return sink -> {
            for (FormattedCharSequence p : parts) if (!p.m_13731_(sink)) return false;
            return true;
        };
    }
}
