// Stand-in for Minecraft's net.minecraft.network.chat.FormattedText: text that can be walked piece by piece, with styles.
package net.minecraft.network.chat;

import java.util.Optional;
import net.minecraft.util.Unit;

public interface FormattedText {
    /** STOP_ITERATION */
    Optional<Unit> f_130759_ = Optional.of(Unit.INSTANCE);

    /** visit: each piece of text; a non-empty result stops the walk */
    <T> Optional<T> m_5651_(ContentConsumer<T> consumer);

    /** visit with styles, resolved over the given parent style */
    <T> Optional<T> m_7451_(StyledContentConsumer<T> consumer, Style parent);

    /** The plain text. */
    default String getString() {
        StringBuilder b = new StringBuilder();
        m_5651_(s -> { b.append(s); return Optional.empty(); });
        return b.toString();
    }

    /** of(String) */
    static FormattedText m_130775_(String text) {
        return new FormattedText() {
            @Override public <T> Optional<T> m_5651_(ContentConsumer<T> c) { return c.m_130809_(text); }
            @Override public <T> Optional<T> m_7451_(StyledContentConsumer<T> c, Style s) { return c.m_7164_(s, text); }
        };
    }

    interface ContentConsumer<T> {
        /** accept */
        Optional<T> m_130809_(String text);
    }

    interface StyledContentConsumer<T> {
        /** accept */
        Optional<T> m_7164_(Style style, String text);
    }
}
