// Stand-in for Minecraft's net.minecraft.client.gui.Font: a fixed measure of 6 pixels per character (formatting codes take none), 9-pixel lines; draws nothing.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.client.gui.font.FontSet;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    /** Width of every character in the stand-in. */
    public static final int standin$CHAR_WIDTH = 6;

    /** lineHeight */
    public final int f_92710_ = 9;
    /** read by the mod as the full-size character height; the same 9 as the line height */
    public final int f_92713_ = 9;
    /** fonts: the font sets by name */
    private final Function<ResourceLocation, FontSet> f_92712_;
    /** filterFishyGlyphs */
    final boolean f_242994_;

    public Font(Function<ResourceLocation, FontSet> fonts, boolean filterFishyGlyphs) {
        this.f_92712_ = fonts;
        this.f_242994_ = filterFishyGlyphs;
    }

    /** Text with the § formatting codes (§ and the character after it) removed. */
    public static String standin$visible(String s) {
        if (s == null || s.indexOf('\u00a7') < 0) return s == null ? "" : s;
        StringBuilder b = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\u00a7') { i++; continue; }
            b.append(c);
        }
        return b.toString();
    }

    /** The characters of a sequence as a string. */
    public static String standin$text(FormattedCharSequence seq) {
        if (seq == null) return "";
        StringBuilder b = new StringBuilder();
        seq.m_13731_((index, style, codePoint) -> { b.appendCodePoint(codePoint); return true; });
        return b.toString();
    }

    /** A sequence of the visible characters of a string. */
    public static FormattedCharSequence standin$sequence(String s) {
        String text = standin$visible(s);
        return sink -> {
            for (int i = 0, n = 0; i < text.length(); n++) {
                int cp = text.codePointAt(i);
                if (!sink.m_6411_(n, Style.f_131099_, cp)) return false;
                i += Character.charCount(cp);
            }
            return true;
        };
    }

    private static int cps(String visible) { return visible.codePointCount(0, visible.length()); }

    /** width */
    public int m_92895_(String text) { return cps(standin$visible(text)) * standin$CHAR_WIDTH; }

    /** width */
    public int m_92852_(FormattedText text) { return text == null ? 0 : m_92895_(text.getString()); }

    /** plainSubstrByWidth: the longest prefix no wider than maxWidth (formatting codes kept, zero width) */
    public String m_92834_(String text, int maxWidth) { return m_92837_(text, maxWidth, false); }

    /** plainSubstrByWidth: from the end when tail is true */
    public String m_92837_(String text, int maxWidth, boolean tail) {
        if (text == null) return "";
        int allowed = Math.max(0, maxWidth) / standin$CHAR_WIDTH;
        if (!tail) {
            int i = 0, used = 0;
            while (i < text.length()) {
                char c = text.charAt(i);
                if (c == '\u00a7') { i = Math.min(text.length(), i + 2); continue; }
                if (used >= allowed) break;
                used++;
                i += Character.charCount(text.codePointAt(i));
            }
            return text.substring(0, i);
        }
        int i = text.length(), used = 0;
        while (i > 0) {
            int cp = text.codePointBefore(i);
            int start = i - Character.charCount(cp);
            if (start > 0 && text.charAt(start - 1) == '\u00a7') { i = start - 1; continue; }
            if (used >= allowed) break;
            used++;
            i = start;
        }
        return text.substring(i);
    }

    /** split: word-wrapped lines no wider than maxWidth */
    public List<FormattedCharSequence> m_92923_(FormattedText text, int maxWidth) {
        List<FormattedCharSequence> out = new ArrayList<>();
        for (String line : standin$wrap(text == null ? "" : text.getString(), maxWidth)) out.add(standin$sequence(line));
        return out;
    }

    /** Word-wraps plain text: breaks at the last space that fits, else at the width; '\n' always breaks. */
    public static List<String> standin$wrap(String text, int maxWidth) {
        List<String> lines = new ArrayList<>();
        int per = Math.max(1, maxWidth / standin$CHAR_WIDTH);
        for (String para : standin$visible(text).split("\n", -1)) {
            int[] cp = para.codePoints().toArray();
            int start = 0;
            if (cp.length == 0) { lines.add(""); continue; }
            while (start < cp.length) {
                if (cp.length - start <= per) { lines.add(new String(cp, start, cp.length - start)); break; }
                int end = start + per, brk = -1;
                for (int i = end; i > start; i--) if (cp[i] == ' ') { brk = i; break; }
                if (brk > start) {
                    lines.add(new String(cp, start, brk - start));
                    start = brk + 1;
                } else {
                    lines.add(new String(cp, start, per));
                    start = end;
                }
            }
        }
        return lines;
    }

    public static enum DisplayMode { NORMAL, SEE_THROUGH, POLYGON_OFFSET }
}
