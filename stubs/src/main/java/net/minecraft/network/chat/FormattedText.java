// Stand-in for Minecraft's net.minecraft.network.chat.FormattedText: text that can be walked piece by piece, with styles.
package net.minecraft.network.chat;

import java.util.List;
import java.util.Optional;
import net.minecraft.util.Unit;

public interface FormattedText {
    /** STOP_ITERATION */
    Optional<Unit> f_130759_ = Optional.of(Unit.INSTANCE);
    /** EMPTY */
    FormattedText f_130760_ = new FormattedText() {
        @Override public <T> Optional<T> m_5651_(ContentConsumer<T> c) { return Optional.empty(); }
        @Override public <T> Optional<T> m_7451_(StyledContentConsumer<T> c, Style s) { return Optional.empty(); }
    };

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

    /** of(String, Style) */
    static FormattedText m_130762_(String text, Style style) {
        return new FormattedText() {
            @Override public <T> Optional<T> m_5651_(ContentConsumer<T> c) { return c.m_130809_(text); }
            @Override public <T> Optional<T> m_7451_(StyledContentConsumer<T> c, Style s) { return c.m_7164_(style.m_131146_(s), text); }
        };
    }

    /** composite(FormattedText...) */
    static FormattedText m_130773_(FormattedText... parts) { return m_130768_(List.of(parts)); }

    /** composite(List) */
    static FormattedText m_130768_(List<? extends FormattedText> parts) {
        return new FormattedText() {
            @Override public <T> Optional<T> m_5651_(ContentConsumer<T> c) {
                for (FormattedText p : parts) {
                    Optional<T> r = p.m_5651_(c);
                    if (r.isPresent()) return r;
                }
                return Optional.empty();
            }
            @Override public <T> Optional<T> m_7451_(StyledContentConsumer<T> c, Style s) {
                for (FormattedText p : parts) {
                    Optional<T> r = p.m_7451_(c, s);
                    if (r.isPresent()) return r;
                }
                return Optional.empty();
            }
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
