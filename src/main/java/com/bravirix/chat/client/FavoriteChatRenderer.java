/*
 * Draws a thumbnail in the chat overlay for each visible chat line whose text carries a favorites
 * marker naming a known favorite. It also records each thumbnail's on-screen rectangle so hitTest
 * can map a mouse position back to that favorite. renderInChat clears the hit list at the start of
 * every call and rebuilds it while walking the visible lines, so hitTest reflects only the most
 * recent render. When a texture is not ready, a text hint is drawn in its place and no hit is
 * recorded.
 */
package com.bravirix.chat.client;

import com.bravirix.mixin.ChatComponentAccessor;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.GuiMessage;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.ChatVisiblity;

/**
 * 基础聊天图片预览：为带有图片标记的聊天行绘制缩略图，并记录缩略图区域供 hit-test 使用。
 */
public final class FavoriteChatRenderer {

    /** 缩略图尺寸上限。 */
    private static final int MAX_THUMB_W = 120;
    private static final int MAX_THUMB_H = 40;

    /**
     * Baseline of the lowest chat row, in unscaled pixels above the bottom of the GUI.
     */
    private static final int CHAT_OFFSET_BOTTOM = 40;
    /**
     * Rows at least this many ticks old are skipped unless the chat screen is open.
     */
    private static final int CHAT_FADE_TICKS = 200;

    /** 一次点击 hit-test 的记录。 */
    private static final class Hit {
        final FavoritesManager.Favorite favorite;
        final int x, y, w, h;
        Hit(FavoritesManager.Favorite favorite, int x, int y, int w, int h) {
            this.favorite = favorite; this.x = x; this.y = y; this.w = w; this.h = h;
        }
    }

    /**
     * Filled by renderInChat and read by hitTest; the coordinates are already converted back to
     * unscaled GUI space.
     */
    private static final List<Hit> HITS = new ArrayList<>();

    private FavoriteChatRenderer() {}

    /** 鼠标 hit-test：返回鼠标下方缩略图对应的收藏，未命中返回 null。 */
    public static FavoritesManager.Favorite hitTest(double mouseX, double mouseY) {
        // Scans from the most recently added hit backward, so where rectangles overlap, the later
        // one wins; right and bottom edges are exclusive.
        for (int i = HITS.size() - 1; i >= 0; i--) {
            Hit h = HITS.get(i);
            if (mouseX >= h.x && mouseX < h.x + h.w && mouseY >= h.y && mouseY < h.y + h.h) {
                return h.favorite;
            }
        }
        return null;
    }

    /**
     * Draws preview images for visible chat lines that carry a favorites
     * marker, no interaction.
     */
    public static void renderInChat(ChatComponent chat, GuiGraphics gui, int tick) {
        // Cleared before any early return, so thumbnails from an earlier frame stay clickable only
        // if they are drawn again.
        HITS.clear();
        FavoritesManager.tickAnimations();

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91066_.f_92062_) return;
        if (mc.f_91065_ == null) return;
        if (mc.f_91066_.m_232090_().m_231551_() == ChatVisiblity.HIDDEN) return;
        if (!(chat instanceof ChatComponentAccessor acc)) return;

        List<GuiMessage.Line> trimmed = acc.getTrimmedMessages();
        if (trimmed == null || trimmed.isEmpty()) return;

        double scale = chat.m_93815_();
        int guiHeight = gui.m_280206_();
        int guiWidth = gui.m_280182_();
        // Baseline in chat-scaled space; for example, a GUI height of 240 at scale 0.5 gives (240
        // - 40) / 0.5 = 400.
        int y0 = Mth.m_14107_((guiHeight - CHAT_OFFSET_BOTTOM) / scale);
        // Nine pixels times (option value + 1), truncated, so a value of 0 gives 9.
        int lineHeight = (int) (9.0 * (mc.f_91066_.m_232101_().m_231551_() + 1.0));
        int linesPerPage = chat.m_93816_();
        int scroll = acc.getChatScrollbarPos();
        boolean focused = mc.f_91080_ instanceof ChatScreen;

        // Pushes once for the whole loop; every continue inside the loop stays inside this push,
        // and it is popped after the loop.
        gui.m_280168_().m_85836_();
        gui.m_280168_().m_85841_((float) scale, (float) scale, 1.0f);
        gui.m_280168_().m_252880_(4.0f, 0.0f, 100.0f);

        int lineIndex = 0;
        // lineIndex advances for skipped rows too, so each row keeps its slot at lineIndex line
        // heights above y0.
        for (int listIdx = scroll; listIdx < trimmed.size() && lineIndex < linesPerPage; listIdx++, lineIndex++) {
            GuiMessage.Line line = trimmed.get(listIdx);
            if (line == null) continue;
            int age = tick - line.f_240350_();
            if (age >= CHAT_FADE_TICKS && !focused) continue;

            String plain = plainText(line.f_240339_());
            String name = FavoritesManager.markerFileName(plain);
            if (name == null) continue;
            FavoritesManager.Favorite f = FavoritesManager.find(name);
            if (f == null) continue;

            int markerStart = plain.indexOf(FavoritesManager.MARKER_PREFIX);
            // Starts the thumbnail at the pixel width of the text before the marker, so it sits
            // where the marker begins.
            int x = markerStart > 0 ? mc.f_91062_.m_92895_(plain.substring(0, markerStart)) : 0;
            int usableRight = (int) (guiWidth / scale) - 4;
            int lineBottom = y0 - lineIndex * lineHeight;
            int top = lineBottom - lineHeight;

            if (!FavoritesManager.ensureTexture(f)) {
                String hint = f.gifDecoding ? "GIF 加载中…" : "图片无法显示";
                int hintW = mc.f_91062_.m_92895_(hint);
                // Shifts the item left to fit before usableRight, but never past 0.
                if (x + hintW > usableRight) x = Math.max(0, usableRight - hintW);
                gui.m_280056_(mc.f_91062_, hint, x, top, 0xFF90A8C0, false);
                continue;
            }

            // Prefers the texture size and falls back to the favorite's width and height when the
            // texture size is not positive.
            int texW = f.texW > 0 ? f.texW : f.width;
            int texH = f.texH > 0 ? f.texH : f.height;
            if (texW <= 0 || texH <= 0) continue;
            int[] wh = thumbSize(texW, texH);
            if (x + wh[0] > usableRight) x = Math.max(0, usableRight - wh[0]);
            gui.m_280168_().m_85836_();
            gui.m_280168_().m_252880_(x, top, 0.0f);
            // Scales the full-size blit below down to the thumbnail size.
            gui.m_280168_().m_85841_((float) wh[0] / texW, (float) wh[1] / texH, 1.0f);
            gui.m_280163_(f.texture, 0, 0, 0.0f, 0.0f, texW, texH, texW, texH);
            gui.m_280168_().m_85849_();
            // Adding 4 and multiplying by scale undo the outer translate and scale, which turns
            // thumbnail coordinates into GUI coordinates for hitTest.
            HITS.add(new Hit(f,
                Mth.m_14107_((x + 4) * scale), Mth.m_14107_(top * scale),
                Mth.m_14165_(wh[0] * scale), Mth.m_14165_(wh[1] * scale)));
        }
        gui.m_280168_().m_85849_();
    }

    /**
     * Fixes the width at 120 first, then caps the height at 40, keeping the ratio. For 300x100 the
     * ratio is 0.333 and the height is 40, giving 120x40. For 100x200 the height would be 200 >
     * 40, so the size becomes 40 high and round(40 / 2) = 20 wide. Small images are scaled up, and
     * sizes below 1 count as 1.
     */
    public static int[] thumbSize(int srcW, int srcH) {
        int w = Math.max(1, srcW);
        int h = Math.max(1, srcH);
        float ratio = (float) h / w;
        int drawW = MAX_THUMB_W;
        int drawH = Math.round(drawW * ratio);
        if (drawH > MAX_THUMB_H) {
            drawH = MAX_THUMB_H;
            drawW = Math.max(1, Math.round(drawH / ratio));
        }
        return new int[]{drawW, drawH};
    }

    /**
     * Appends every code point and drops styling; the visitor returns true so iteration continues;
     * null gives an empty string.
     */
    public static String plainText(FormattedCharSequence seq) {
        if (seq == null) return "";
        StringBuilder sb = new StringBuilder();
        seq.m_13731_((index, style, codePoint) -> {
            sb.appendCodePoint(codePoint);
            return true;
        });
        return sb.toString();
    }
}
