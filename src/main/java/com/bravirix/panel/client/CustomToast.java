/*
 * Draws a toast from the switches, colour, time and text lines sent by the server, showing up to
 * four lines. Its height comes from the line count, and the slot count is derived from that
 * height. Each render call draws either the stock texture background or a plain colour fill, then
 * the text, and then compares the time elapsed since construction with the display time.
 */
package com.bravirix.panel.client;

import com.bravirix.panel.ToastPacket;

import java.util.List;

import net.minecraft.Util;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.toasts.Toast;
import net.minecraft.client.gui.components.toasts.ToastComponent;
import net.minecraft.util.Mth;

/**
 * 客户端自定义 Toast：按 {@link ToastPacket} 的字段绘制。
 * original 为 true 时沿用原版贴图；否则背景色高字节为 0 视为没填写 alpha，自动补 0xB0。
 * 可见时长 <= 0 取默认 5000ms。文本逐行左对齐，颜色总是补成不透明（alpha 0xFF）。
 */
public class CustomToast implements Toast {

    private static final long DEFAULT_DISPLAY_TIME_MS = 5000L;
    private static final int DEFAULT_BACKGROUND_COLOR = 0xB0000000;
    // 最多绘制 4 行文字，此时高度为 14+4*11=58
    private static final int MAX_LINES = 4;

    private final boolean original;
    private final int backgroundColor;
    private final long displayTimeMs;
    private final List<ToastPacket.Line> lines;
    /**
     * Captured once at construction, so the display time is counted from when the toast is
     * created, not from its first render.
     */
    private final long startTime = Util.m_137550_();

    public CustomToast(boolean original, int backgroundColor, long displayTimeMs, List<ToastPacket.Line> lines) {
        this.original = original;
        this.backgroundColor = backgroundColor;
        this.displayTimeMs = displayTimeMs > 0 ? displayTimeMs : DEFAULT_DISPLAY_TIME_MS;
        // The list is kept as given and must not be null, because the height and render methods
        // call size on it.
        this.lines = lines;
    }

    @Override
    public int m_94899_() {
        // 高度随行数增长：14 + 行数 * 11（含行距）
        int count = Math.min(lines.size(), MAX_LINES);
        return 14 + count * 11;
    }

    /**
     * 占用的 toast 槽位数：按高度以 32 像素为单位向上取整。
     */
    public int m_243110_() {
        // With four lines, the height is 58 and 58/32.0F is 1.8125, which takes two slots; a
        // single line gives 25/32, which takes one.
        return Mth.m_14167_(this.m_94899_() / 32.0F);
    }

    @Override
    public Visibility m_7172_(GuiGraphics gui, ToastComponent toastComponent, long renderTime) {
        Font font = toastComponent.m_94929_().f_91062_;
        int h = this.m_94899_();
        int textX;
        if (original) {
            renderOriginalBackground(gui, h);
            textX = 8;
        } else {
            // For example, 0x202020 becomes 0xB0202020, while 0x80FFFFFF already has an alpha byte
            // and is used unchanged.
            int bg = (backgroundColor & 0xFF000000) != 0 ? backgroundColor : (backgroundColor | DEFAULT_BACKGROUND_COLOR);
            gui.m_280509_(0, 0, 160, h, bg);
            textX = 8;
        }

        int count = Math.min(lines.size(), MAX_LINES);
        for (int i = 0; i < count; i++) {
            ToastPacket.Line line = lines.get(i);
            // The limit of 144 is the 160-pixel width minus the 8-pixel margin on each side.
            String text = font.m_92834_(line.text, 160 - textX - 8);
            gui.m_280488_(font, text, textX, 8 + i * 11, line.color | 0xFF000000);
        }

        long elapsed = Util.m_137550_() - this.startTime;
        return elapsed >= this.displayTimeMs ? Visibility.HIDE : Visibility.SHOW;
    }

    /** 原版贴图背景：顶 16 / 底 16 像素取自贴图，中段按剩余高度拼接。 */
    private void renderOriginalBackground(GuiGraphics gui, int h) {
        int topH = Math.min(16, h);
        // For one line, h is 25, so the top band is 16 and the bottom band is 9, leaving no
        // middle; for four lines, h is 58, so the bands are 16 and 16 and the middle is 26.
        int bottomH = Math.min(16, h - topH);
        gui.m_280218_(f_94893_, 0, 0, 0, 0, 160, topH);
        if (bottomH > 0) {
            gui.m_280218_(f_94893_, 0, h - bottomH, 0, 32 - bottomH, 160, bottomH);
        }
        // 中段：用深灰填满 (0xFF212121)
        int middleH = h - topH - bottomH;
        if (middleH > 0) {
            int y = topH;
            // 左右条 3px
            gui.m_280218_(f_94893_, 0, y, 0, 16, 3, middleH);
            gui.m_280218_(f_94893_, 160 - 3, y, 160 - 3, 16, 3, middleH);
            // 中填
            gui.m_280509_(3, y, 160 - 3, y + middleH, 0xFF212121);
        }
    }

    @Override
    public Object m_7283_() {
        // Returns the instance itself rather than a shared value; equals is not overridden, so no
        // two CustomToast objects compare equal.
        return this;
    }
}
