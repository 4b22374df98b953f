package com.bravirix.playercard.client;

import com.bravirix.client.GlassStyle;
import com.bravirix.playercard.PlayerCardClientState;
import com.bravirix.playercard.PlayerCardManager;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/**
 * Renders the XQ_UI look of the vanilla social-interactions screen:
 * the centered frosted panel and frosted player rows.
 */
public final class SocialScreenRenderer {

    // vanilla social-interactions geometry
    private static final int BG_WIDTH = 238;
    /**
     * The panel's y position is fixed, not centered vertically.
     */
    private static final int PANEL_TOP = 64;
    private static final int PANEL_RADIUS = 8;
    private static final int ROW_RADIUS = 6;

    /** Vanilla's social-interactions sprite sheet. */
    private static final ResourceLocation SOCIAL_LOCATION =
            new ResourceLocation("minecraft", "textures/gui/social_interactions.png");

    private SocialScreenRenderer() {
    }

    /** Replacement background for the social-interactions screen. */
    public static void renderBackground(GuiGraphics g) {
        int screenWidth = g.m_280182_();
        int screenHeight = g.m_280206_();

        // dark backdrop with a faint sheen over the top third
        g.m_280024_(0, 0, screenWidth, screenHeight, 0xC0080A12, 0xD8121622);
        g.m_280024_(0, 0, screenWidth, screenHeight / 3, 0x14FFFFFF, 0x00FFFFFF);

        // Centered on the vanilla background width, shifted 3 right and drawn 2 narrower to sit
        // inside it.
        int panelX = (screenWidth - BG_WIDTH) / 2 + 3;
        int panelH = windowHeight(screenHeight) + 16;
        GlassStyle.drawFrostedPanel(g, panelX, PANEL_TOP, BG_WIDTH - 2, panelH, PANEL_RADIUS);

        // redraw a 12x12 vanilla sprite on top of the panel
        g.m_280218_(SOCIAL_LOCATION, panelX + 10, 76, 243, 1, 12, 12);
    }

    /**
     * Replacement for a social row's background fill. In the glass style an
     * inset glass card is drawn instead; rows too small for it draw nothing.
     */
    public static void rowBackground(GuiGraphics g, int x1, int y1, int x2, int y2, int color) {
        // Style 0 keeps the plain fill with the caller's color; the glass card ignores that color.
        if (PlayerCardClientState.getStyle() == PlayerCardManager.STYLE_DEFAULT) {
            g.m_280509_(x1, y1, x2, y2, color);
            return;
        }

        int w = x2 - x1;
        int h = y2 - y1;
        // The card is inset 1 pixel per side and 2 pixels top and bottom, so smaller rows would
        // give a card with no positive size.
        if (w > 4 && h > 6) {
            GlassStyle.drawGlassCard(g, x1 + 1, y1 + 2, w - 2, h - 4, ROW_RADIUS, false);
            return;
        }
    }

    private static int windowHeight(int screenHeight) {
        // 128 plus 16 pixels are kept for header and footer; the window never shrinks below 52,
        // e.g. a 240 high screen gives 96.
        return Math.max(52, screenHeight - 128 - 16);
    }
}
