// Stand-in for Minecraft's net.minecraft.network.chat.contents.TranslatableContents: a key resolved through Language,
// with %s / %1$s / %% arguments; a missing key falls back to the fallback text, then to the key itself.
package net.minecraft.network.chat.contents;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;

public class TranslatableContents implements ComponentContents {
    private static final Pattern FORMAT_PATTERN = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");
    private final String key;
    private final String fallback;
    private final Object[] args;

    public TranslatableContents(String key, String fallback, Object[] args) {
        this.key = key;
        this.fallback = fallback;
        this.args = args;
    }

    /** getKey */
    public String m_237508_() { return key; }

    /** getFallback */
    public String m_264577_() { return fallback; }

    /** getArgs */
    public Object[] m_237523_() { return args; }

    /** The pieces of the translated text, split at its arguments. */
    private List<FormattedText> decompose() {
        // The template is looked up and split again on every visit; Minecraft keeps the parts and
        // redoes them only when the current Language instance changes.
        Language lang = Language.m_128107_();
        String text = fallback != null ? lang.m_118919_(key, fallback) : lang.m_6834_(key);
        List<FormattedText> parts = new ArrayList<>();
        try {
            Matcher m = FORMAT_PATTERN.matcher(text);
            int argIndex = 0, pos = 0;
            while (m.find(pos)) {
                if (m.start() > pos) parts.add(FormattedText.m_130775_(text.substring(pos, m.start())));
                String type = m.group(2), whole = text.substring(m.start(), m.end());
                if ("%".equals(type) && "%%".equals(whole)) parts.add(FormattedText.m_130775_("%"));
                else if ("s".equals(type)) {
                    String index = m.group(1);
                    int i = index != null ? Integer.parseInt(index) - 1 : argIndex++;
                    parts.add(argument(i));
                } else throw new IllegalArgumentException("Unsupported format: '" + whole + "'");
                pos = m.end();
            }
            if (pos < text.length()) parts.add(FormattedText.m_130775_(text.substring(pos)));
        } catch (IllegalArgumentException e) {
            return List.of(FormattedText.m_130775_(text));
        }
        return parts;
    }

    private FormattedText argument(int i) {
        if (i < 0 || i >= args.length) throw new IllegalArgumentException("Invalid index " + i + " in '" + key + "'");
        Object a = args[i];
        return a instanceof Component c ? c : FormattedText.m_130775_(a == null ? "null" : a.toString());
    }

    @Override public <T> Optional<T> m_213874_(FormattedText.ContentConsumer<T> consumer) {
        for (FormattedText p : decompose()) {
            Optional<T> r = p.m_5651_(consumer);
            if (r.isPresent()) return r;
        }
        return Optional.empty();
    }

    @Override public <T> Optional<T> m_213724_(FormattedText.StyledContentConsumer<T> consumer, Style style) {
        for (FormattedText p : decompose()) {
            Optional<T> r = p.m_7451_(consumer, style);
            if (r.isPresent()) return r;
        }
        return Optional.empty();
    }

    @Override public boolean equals(Object o) {
        return this == o || o instanceof TranslatableContents t && key.equals(t.key) && Objects.equals(fallback, t.fallback)
                && Arrays.equals(args, t.args);
    }

    @Override public int hashCode() { return 31 * Objects.hash(key, fallback) + Arrays.hashCode(args); }

    @Override public String toString() {
        return "translation{key='" + key + "'" + (fallback != null ? ", fallback='" + fallback + "'" : "")
                + ", args=" + Arrays.toString(args) + "}";
    }
}
