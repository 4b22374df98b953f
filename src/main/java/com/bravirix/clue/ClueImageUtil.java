/*
 * Helpers for clue images and text: a lore marker check, a SHA-256 hex digest used as the image
 * key, and a parser that turns §-coded strings into chat components.
 */
package com.bravirix.clue;

import java.security.MessageDigest;
import java.util.HexFormat;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/** 线索图片的通用工具：哈希、违禁 Lore 检测、§ 颜色码解析。 */
public final class ClueImageUtil {

    private ClueImageUtil() { }

    /** 出现此标记的 Lore 视为"企划组留档"。 */
    public static final String BANNED_LORE_MARK = "企划组留档";

    public static boolean isBannedLore(String s) {
        return s != null && s.contains(BANNED_LORE_MARK);
    }

    /** 原始 PNG 字节的 SHA-256（十六进制小写）。 */
    public static String hashPng(byte[] pngBytes) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            // The result is 64 lowercase hex characters, matching the 64-character hash caps in
            // the clue packets.
            return HexFormat.of().formatHex(md.digest(pngBytes));
        } catch (Exception e) {
            throw new IllegalStateException("SHA-256 不可用", e);
        }
    }

    /**
     * 解析一段使用 § 颜色码的文本，拆成多段带颜色的 Component。
     * 例如 "§c红色§r普通" → 一个红色文字段 + 一个默认色文字段。
     */
    public static Component parseSection(String text) {
        MutableComponent out = Component.m_237119_();
        if (text == null || text.isEmpty()) return out;
        ChatFormatting cur = null;
        StringBuilder seg = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // A § with an unknown code, or a § at the very end, is kept as literal text.
            if (c == '§' && i + 1 < text.length()) {
                ChatFormatting f = ChatFormatting.m_126645_(text.charAt(i + 1));
                if (f != null) {
                    // Codes do not combine: in "§l§c" the bold code is replaced by red before any
                    // text is flushed, so only red applies. In "§c红色§r普通", "红色" is flushed as red
                    // at §r, and "普通" is then styled with the reset format.
                    if (seg.length() > 0) { appendStyled(out, seg.toString(), cur); seg.setLength(0); }
                    cur = f;
                    i++;
                    continue;
                }
            }
            seg.append(c);
        }
        if (seg.length() > 0) appendStyled(out, seg.toString(), cur);
        return out;
    }

    private static void appendStyled(MutableComponent out, String s, ChatFormatting f) {
        MutableComponent part = Component.m_237113_(s);
        if (f != null) part.m_130940_(f);
        out.m_7220_(part);
    }
}
