package com.bravirix.panel.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;

/**
 * Shared colours and drawing helpers for the panel screens. All colours are ARGB ints.
 */
public final class PanelTheme {

    public static final int BG        = 0xFF170D12; // main background
    public static final int SIDE      = 0xFF241419; // sidebar / header background
    public static final int SIDE2     = 0xFF2F1A22; // hovered row / idle button fill
    public static final int LINE      = 0xFF4A2B36; // dividers and borders
    public static final int INK       = 0xFFF0DCE3; // primary text
    public static final int DIM       = 0xFFA88492; // secondary text
    public static final int GOLD      = 0xFFF083AC; // accent (selection bar, scrollbar thumb)
    public static final int RED       = 0xFFFF5F7A; // header diamond accent
    public static final int OLIVE     = 0xFF7A3D58; // selected row fill
    public static final int OLIVE2    = 0xFF5C2E43; // secondary selected tone
    public static final int FIELD     = 0xFF1D1016; // field / panel fill
    public static final int PLACE     = 0xFF7D5A68; // placeholder / disabled text
    public static final int HOVERBRD  = 0xFF6B4351; // hover border
    public static final int LOGO      = 0xFFFFE3EE; // header title text
    public static final int ROW_ALT   = 0x14FFFFFF; // faint alternate-row tint

    private PanelTheme() {}

    /** Draw a diamond-studded header with title + optional subtitle. Returns y offset where content starts. */
    public static int header(GuiGraphics g, Font font, int w, String title, String sub) {
        // Title sits at y 10 and the subtitle at y 21. The divider fills y 31 to 32, so with these
        // fixed values the method always returns 34.
        int x = 14, y = 12;
        diamond(g, x, y, RED);
        g.m_280056_(font, title, x + 10, y - 2, LOGO, false);
        if (sub != null && !sub.isEmpty()) {
            g.m_280056_(font, sub, x + 10, y + 9, DIM, false);
        }
        // divider line
        g.m_280509_(14, y + 19, w - 14, y + 20, LINE);
        return y + 22;
    }

    /** A small filled 5x5 diamond. */
    public static void diamond(GuiGraphics g, int x, int y, int color) {
        // Rows are 1, 3, 5, 3 and 1 pixels wide and centred on x + 2. Each fill's far corner is
        // exclusive.
        g.m_280509_(x + 2, y, x + 3, y + 1, color);
        g.m_280509_(x + 1, y + 1, x + 4, y + 2, color);
        g.m_280509_(x, y + 2, x + 5, y + 3, color);
        g.m_280509_(x + 1, y + 3, x + 4, y + 4, color);
        g.m_280509_(x + 2, y + 4, x + 3, y + 5, color);
    }

    /** Thin-bordered panel fill. */
    public static void panel(GuiGraphics g, int x, int y, int w, int h) {
        // The fill goes down first so the four 1-pixel border strips are drawn over its edges.
        g.m_280509_(x, y, x + w, y + h, FIELD);
        g.m_280509_(x, y, x + w, y + 1, LINE);
        g.m_280509_(x, y + h - 1, x + w, y + h, LINE);
        g.m_280509_(x, y, x + 1, y + h, LINE);
        g.m_280509_(x + w - 1, y, x + w, y + h, LINE);
    }

    /**
     * A list row background. Selected rows get the OLIVE fill with a GOLD left bar;
     * otherwise hovered rows get the SIDE2 fill. Selection wins over hover.
     */
    public static void listRow(GuiGraphics g, int x, int y, int w, int h, boolean selected, boolean hovered) {
        if (selected) {
            g.m_280509_(x, y, x + w, y + h, OLIVE);
            g.m_280509_(x, y, x + 2, y + h, GOLD);
        } else if (hovered) {
            g.m_280509_(x, y, x + w, y + h, SIDE2);
        }
    }

    public static void scrollbar(GuiGraphics g, int x, int top, int bottom, int total, int visible, int scroll) {
        // With nothing to scroll there is no track either. This also keeps total - visible
        // positive below.
        if (total <= visible) return;
        int trackH = bottom - top;
        // The thumb never gets shorter than 8 pixels. For example, a track of 100 with 4 of 10
        // rows visible gives 40.
        int barH = Math.max(8, trackH * visible / total);
        // At maximum scroll the thumb's bottom meets the track bottom. With track 100, thumb 40
        // and scroll 6 of 6, barY is top + 60.
        int barY = top + (trackH - barH) * scroll / Math.max(1, total - visible);
        g.m_280509_(x, top, x + 2, bottom, LINE);
        g.m_280509_(x, barY, x + 2, barY + barH, GOLD);
    }

    /** Restyle a vanilla EditBox to panel colors. */
    public static void styleBox(EditBox box) {
        // Only the text colour is set here; nothing else about the box is changed.
        box.m_94202_(INK);
    }
}
