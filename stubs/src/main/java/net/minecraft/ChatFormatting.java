// Stand-in for Minecraft's net.minecraft.ChatFormatting: the § colour and format codes.
package net.minecraft;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Unlike Minecraft's enum, this stub has no getChar, isFormat, getId or getById.
 */
public enum ChatFormatting {
    BLACK('0', 0x000000), DARK_BLUE('1', 0x0000AA), DARK_GREEN('2', 0x00AA00), DARK_AQUA('3', 0x00AAAA),
    DARK_RED('4', 0xAA0000), DARK_PURPLE('5', 0xAA00AA), GOLD('6', 0xFFAA00), GRAY('7', 0xAAAAAA),
    DARK_GRAY('8', 0x555555), BLUE('9', 0x5555FF), GREEN('a', 0x55FF55), AQUA('b', 0x55FFFF),
    RED('c', 0xFF5555), LIGHT_PURPLE('d', 0xFF55FF), YELLOW('e', 0xFFFF55), WHITE('f', 0xFFFFFF),
    OBFUSCATED('k', true), BOLD('l', true), STRIKETHROUGH('m', true), UNDERLINE('n', true), ITALIC('o', true),
    RESET('r', null);

    /** PREFIX_CODE */
    public static final char f_178509_ = '\u00a7';
    /**
     * Minecraft's enum applies this pattern in stripFormatting; this stub has no such method, so
     * nothing here strips codes.
     */
    private static final Pattern STRIP_FORMATTING_PATTERN = Pattern.compile("(?i)\u00a7[0-9A-FK-OR]");
    private static final Map<String, ChatFormatting> FORMATTING_BY_NAME = new HashMap<>();
    static {
        for (ChatFormatting f : values()) FORMATTING_BY_NAME.put(cleanName(f.name()), f);
    }

    private final char code;
    private final boolean isFormat;
    private final Integer color;

    ChatFormatting(char code, Integer color) { this(code, false, color); }

    ChatFormatting(char code, boolean isFormat) { this(code, isFormat, null); }

    ChatFormatting(char code, boolean isFormat, Integer color) {
        this.code = code;
        this.isFormat = isFormat;
        this.color = color;
    }

    private static String cleanName(String name) { return name.toLowerCase(Locale.ROOT).replaceAll("[^a-z]", ""); }

    /** isColor */
    public boolean m_126664_() { return !isFormat && this != RESET; }

    /** getColor: the RGB value, null for formats and reset */
    public Integer m_126665_() { return color; }

    /** getName: the lower-case name */
    public String m_126666_() { return name().toLowerCase(Locale.ROOT); }

    @Override public String toString() { return "\u00a7" + code; }

    /** getByName: any case, underscores and other non-letters ignored; null when unknown */
    public static ChatFormatting m_126657_(String name) { return name == null ? null : FORMATTING_BY_NAME.get(cleanName(name)); }

    /** getByCode: the format of a § code character (any case), or null */
    public static ChatFormatting m_126645_(char code) {
        char c = Character.toString(code).toLowerCase(Locale.ROOT).charAt(0);
        for (ChatFormatting f : values()) if (f.code == c) return f;
        return null;
    }
}
