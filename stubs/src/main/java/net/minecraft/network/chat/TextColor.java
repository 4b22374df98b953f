// Stand-in for Minecraft's net.minecraft.network.chat.TextColor: an RGB colour, named when it is a legacy one.
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import net.minecraft.ChatFormatting;

public final class TextColor {
    private static final Map<ChatFormatting, TextColor> LEGACY = new HashMap<>();
    private static final Map<String, TextColor> NAMED = new HashMap<>();
    static {
        for (ChatFormatting f : ChatFormatting.values()) {
            if (!f.m_126664_()) continue;
            TextColor c = new TextColor(f.m_126665_(), f.m_126666_());
            LEGACY.put(f, c);
            NAMED.put(c.name, c);
        }
    }

    private final int value;
    private final String name;

    private TextColor(int value, String name) {
        this.value = value & 0xFFFFFF;
        this.name = name;
    }

    /** getValue */
    public int m_131265_() { return value; }

    /** serialize: the legacy name, or #RRGGBB */
    public String m_131274_() { return name != null ? name : String.format("#%06X", value); }

    /** fromLegacyFormat */
    public static TextColor m_131270_(ChatFormatting f) { return LEGACY.get(f); }

    /** fromRgb */
    public static TextColor m_131266_(int rgb) { return new TextColor(rgb, null); }

    /** parseColor: "#rrggbb" or a colour name; null when invalid */
    public static TextColor m_131268_(String s) {
        if (s.startsWith("#")) {
            try { return m_131266_(Integer.parseInt(s.substring(1), 16)); } catch (NumberFormatException e) { return null; }
        }
        return NAMED.get(s);
    }

    @Override public boolean equals(Object o) {
        return this == o || o instanceof TextColor c && c.value == value && Objects.equals(c.name, name);
    }

    @Override public int hashCode() { return Objects.hash(value, name); }

    @Override public String toString() { return m_131274_(); }
}
