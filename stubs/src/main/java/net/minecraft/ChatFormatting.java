// Stand-in for Minecraft's net.minecraft.ChatFormatting: the § colour and format codes.
package net.minecraft;

import java.util.*;
import java.util.regex.Pattern;

public enum ChatFormatting {
    BLACK("BLACK", '0', 0, 0x000000), DARK_BLUE("DARK_BLUE", '1', 1, 0x0000AA), DARK_GREEN("DARK_GREEN", '2', 2, 0x00AA00),
    DARK_AQUA("DARK_AQUA", '3', 3, 0x00AAAA), DARK_RED("DARK_RED", '4', 4, 0xAA0000), DARK_PURPLE("DARK_PURPLE", '5', 5, 0xAA00AA),
    GOLD("GOLD", '6', 6, 0xFFAA00), GRAY("GRAY", '7', 7, 0xAAAAAA), DARK_GRAY("DARK_GRAY", '8', 8, 0x555555),
    BLUE("BLUE", '9', 9, 0x5555FF), GREEN("GREEN", 'a', 10, 0x55FF55), AQUA("AQUA", 'b', 11, 0x55FFFF),
    RED("RED", 'c', 12, 0xFF5555), LIGHT_PURPLE("LIGHT_PURPLE", 'd', 13, 0xFF55FF), YELLOW("YELLOW", 'e', 14, 0xFFFF55),
    WHITE("WHITE", 'f', 15, 0xFFFFFF),
    OBFUSCATED("OBFUSCATED", 'k', true), BOLD("BOLD", 'l', true), STRIKETHROUGH("STRIKETHROUGH", 'm', true),
    UNDERLINE("UNDERLINE", 'n', true), ITALIC("ITALIC", 'o', true),
    RESET("RESET", 'r', -1, null);

    /** PREFIX_CODE */
    public static final char f_178509_ = '\u00a7';
    private static final Pattern STRIP_FORMATTING_PATTERN = Pattern.compile("(?i)\u00a7[0-9A-FK-OR]");
    private static final Map<String, ChatFormatting> FORMATTING_BY_NAME = new HashMap<>();
    static {
        for (ChatFormatting f : values()) FORMATTING_BY_NAME.put(cleanName(f.name), f);
    }

    private final String name;
    private final char code;
    private final boolean isFormat;
    private final String toString;
    private final int id;
    private final Integer color;

    ChatFormatting(String name, char code, int id, Integer color) { this(name, code, false, id, color); }

    ChatFormatting(String name, char code, boolean isFormat) { this(name, code, isFormat, -1, null); }

    ChatFormatting(String name, char code, boolean isFormat, int id, Integer color) {
        this.name = name;
        this.code = code;
        this.isFormat = isFormat;
        this.id = id;
        this.color = color;
        this.toString = "\u00a7" + code;
    }

    private static String cleanName(String name) { return name.toLowerCase(Locale.ROOT).replaceAll("[^a-z]", ""); }

    /** getChar */
    public char m_178510_() { return code; }

    /** getId: the colour's index, -1 for formats */
    public int m_126656_() { return id; }

    /** isFormat */
    public boolean m_126661_() { return isFormat; }

    /** isColor */
    public boolean m_126664_() { return !isFormat && this != RESET; }

    /** getColor: the RGB value, null for formats and reset */
    public Integer m_126665_() { return color; }

    /** getName: the lower-case name */
    public String m_126666_() { return name().toLowerCase(Locale.ROOT); }

    @Override public String toString() { return toString; }

    /** stripFormatting */
    public static String m_126649_(String text) { return text == null ? null : STRIP_FORMATTING_PATTERN.matcher(text).replaceAll(""); }

    /** getByName: any case, underscores and other non-letters ignored; null when unknown */
    public static ChatFormatting m_126657_(String name) { return name == null ? null : FORMATTING_BY_NAME.get(cleanName(name)); }

    /** getById */
    public static ChatFormatting m_126647_(int id) {
        if (id < 0) return RESET;
        for (ChatFormatting f : values()) if (f.id == id) return f;
        return null;
    }

    /** getByCode: the format of a § code character (any case), or null */
    public static ChatFormatting m_126645_(char code) {
        char c = Character.toString(code).toLowerCase(Locale.ROOT).charAt(0);
        for (ChatFormatting f : values()) if (f.code == c) return f;
        return null;
    }

    /** getNames */
    public static Collection<String> m_126653_(boolean colors, boolean formats) {
        List<String> out = new ArrayList<>();
        for (ChatFormatting f : values())
            if ((!f.m_126664_() || colors) && (!f.isFormat || formats)) out.add(f.m_126666_());
        return out;
    }
}
