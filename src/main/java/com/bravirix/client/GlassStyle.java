/*
 * Drawing helpers for the "glass" look shared by the card menu, the vote and QTE screens, the tab
 * list overlay, the social screen and the browser screen: rounded rectangles built from one fill
 * per row, a dark translucent frosted panel with a light edge, and lighter translucent cards whose
 * fill and border brighten when highlighted (hovered or selected).
 */
package com.bravirix.client;

import net.minecraft.client.gui.GuiGraphics;

/** 毛玻璃风格绘制：圆角填充、磨砂面板、玻璃卡片。 */
public final class GlassStyle {

    private static final int PANEL_FILL = 0xC0101018;
    private static final int PANEL_EDGE = 0x40FFFFFF;
    /** Faint light line under the panel's top edge. */
    private static final int PANEL_SHINE = 0x18FFFFFF;
    private static final int CARD_FILL = 0x1AFFFFFF;
    private static final int CARD_FILL_HIGHLIGHT = 0x33FFFFFF;
    private static final int CARD_EDGE = 0x30FFFFFF;
    private static final int CARD_EDGE_HIGHLIGHT = 0x70FFFFFF;

    private GlassStyle() {}

    /** 大面板：深色半透明圆角底 + 浅色描边。 */
    public static void drawFrostedPanel(GuiGraphics g, int x, int y, int w, int h, int radius) {
        fillRounded(g, x, y, w, h, radius, PANEL_FILL);
        int r = clampRadius(w, h, radius);
        if (w > 2 * r + 2 && h > 2) g.m_280509_(x + r + 1, y + 1, x + w - r - 1, y + 2, PANEL_SHINE);
        outlineRounded(g, x, y, w, h, radius, PANEL_EDGE);
    }

    /** 卡片：浅色半透明圆角底 + 1px 描边，高亮时更亮。 */
    public static void drawGlassCard(GuiGraphics g, int x, int y, int w, int h, int radius, boolean highlighted) {
        fillRounded(g, x, y, w, h, radius, highlighted ? CARD_FILL_HIGHLIGHT : CARD_FILL);
        outlineRounded(g, x, y, w, h, radius, highlighted ? CARD_EDGE_HIGHLIGHT : CARD_EDGE);
    }

    /** 圆角矩形填充；半径大于短边一半时按一半处理，宽或高不大于 0 时不画。 */
    public static void fillRounded(GuiGraphics g, int x, int y, int w, int h, int radius, int argb) {
        if (w <= 0 || h <= 0) return;
        int r = clampRadius(w, h, radius);
        for (int row = 0; row < r; row++) {
            int in = inset(r, row);
            g.m_280509_(x + in, y + row, x + w - in, y + row + 1, argb);
            g.m_280509_(x + in, y + h - 1 - row, x + w - in, y + h - row, argb);
        }
        if (h > 2 * r) g.m_280509_(x, y + r, x + w, y + h - r, argb);
    }

    /** 1px 圆角描边：每行只画两端，顶行与底行画满。 */
    private static void outlineRounded(GuiGraphics g, int x, int y, int w, int h, int radius, int argb) {
        if (w <= 0 || h <= 0) return;
        int r = clampRadius(w, h, radius);
        for (int row = 0; row < h; row++) {
            int fromEdge = Math.min(row, h - 1 - row);
            int in = fromEdge < r ? inset(r, fromEdge) : 0;
            if (fromEdge == 0) {
                g.m_280509_(x + in, y + row, x + w - in, y + row + 1, argb);
                continue;
            }
            // Each side reaches inward to where the row nearer the edge starts, so the curve has
            // no gaps.
            int outer = fromEdge - 1 < r ? inset(r, fromEdge - 1) : 0;
            int span = Math.max(1, outer - in);
            g.m_280509_(x + in, y + row, x + in + span, y + row + 1, argb);
            g.m_280509_(x + w - in - span, y + row, x + w - in, y + row + 1, argb);
        }
    }

    private static int clampRadius(int w, int h, int radius) {
        return Math.max(0, Math.min(radius, Math.min(w, h) / 2));
    }

    /** How far row {@code row} (0 = the edge row) of a corner of radius r is indented. */
    private static int inset(int r, int row) {
        double dy = r - row - 0.5D;
        return (int) Math.round(r - Math.sqrt(Math.max(0.0D, (double) r * r - dy * dy)));
    }
}
