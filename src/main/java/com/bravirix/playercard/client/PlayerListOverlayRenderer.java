/*
 * Lays out every PlayerInfo from the connection's list, sorted case-insensitively by profile name,
 * into a column-major grid of fixed-size cards inside a centered panel. Each card shows a face, a
 * name (custom ID first), and ping and health from the ClientPlayerStatus snapshot. The look
 * switches between GlassStyle and flat fills according to PlayerCardClientState.getStyle(), and
 * nothing is drawn under STYLE_DEFAULT.
 */
package com.bravirix.playercard.client;

import com.bravirix.client.GlassStyle;
import com.bravirix.playercard.CustomIdClientState;
import com.bravirix.playercard.PlayerCardClientState;
import com.bravirix.playercard.PlayerCardManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.PlayerFaceRenderer;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.GameType;

/**
 * The XQ online-players panel, drawn centered on screen as a grid of
 * player cards.
 */
public final class PlayerListOverlayRenderer {

    private static final int CARD_W = 172;
    private static final int CARD_H = 24;
    private static final int GAP = 4;
    private static final int PAD = 8;
    private static final int FACE = 12;
    private static final int RADIUS = 6;
    private static final int TITLE_H = 14;
    /**
     * Width kept free at the right of each card for the ping and health text; names are truncated
     * so they stay left of it.
     */
    private static final int RIGHT_W = 46;
    private static final int SPECTATOR_FACE_GRAY = 0xB0A8A8A8;

    private PlayerListOverlayRenderer() {
    }

    /** Draws the online panel centered on screen; returns whether it drew. */
    public static boolean render(GuiGraphics g, int screenWidth) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91062_ == null || mc.m_91403_() == null) {
            return false;
        }
        if (PlayerCardClientState.getStyle() == PlayerCardManager.STYLE_DEFAULT) {
            return false;
        }

        List<PlayerInfo> players = new ArrayList<>(mc.m_91403_().m_105142_());
        if (players.isEmpty()) {
            return false;
        }
        players.sort(Comparator.comparing(
                (PlayerInfo p) -> p.m_105312_().getName(), String.CASE_INSENSITIVE_ORDER));

        int screenHeight = mc.m_91268_().m_85446_();
        Font font = mc.f_91062_;

        // Rows fill first. With height 240 and width 427, maxRows is (240-56)/28 = 6 and maxCols
        // is (427-24)/176 = 2. Ten players then need (10+5)/6 = 2 columns, and rows is recomputed
        // as (10+1)/2 = 5. Past maxRows * maxCols players, columns stays at maxCols and rows grows
        // beyond maxRows.
        int maxRows = Math.max(1, (screenHeight - 56) / (CARD_H + GAP));
        int maxCols = Math.max(1, (screenWidth - 24) / (CARD_W + GAP));
        int columns = Math.min(maxCols, (players.size() + maxRows - 1) / maxRows);
        int rows = (players.size() + columns - 1) / columns;

        int gridW = columns * CARD_W + (columns - 1) * GAP;
        int gridH = rows * CARD_H + (rows - 1) * GAP;
        int panelW = gridW + PAD * 2;
        int panelH = gridH + PAD * 2 + TITLE_H;
        int left = (screenWidth - panelW) / 2;
        int top = (screenHeight - panelH) / 2;

        if (PlayerCardClientState.getStyle() == PlayerCardManager.STYLE_BLURRED_GLASS) {
            GlassStyle.drawFrostedPanel(g, left, top, panelW, panelH, RADIUS);
        } else {
            g.m_280509_(left - 1, top - 1, left + panelW + 1, top + panelH + 1, 0xFF101015);
            g.m_280509_(left, top, left + panelW, top + panelH, 0xC0181820);
        }

        Component title = Component.m_237115_("gui.bravirix.playerlist.title").m_6881_()
                .m_7220_(Component.m_237113_("  " + players.size()).m_130940_(ChatFormatting.GRAY));
        g.m_280653_(font, title, left + panelW / 2, top + PAD - 1, 0xFFEAF2FF);

        int gridLeft = left + PAD;
        int gridTop = top + PAD + TITLE_H;
        UUID self = mc.f_91074_.m_20148_();
        // Like the gate in PlayerCardClientHooks, this needs m_91091_() and a listing of at most
        // one entry, read here through f_108617_. When it is true, cards omit ping and draw health
        // at y + 8.
        boolean hidePing = mc.m_91091_()
                && mc.f_91074_.f_108617_ != null
                && mc.f_91074_.f_108617_.m_246170_().size() <= 1;
        for (int i = 0; i < players.size(); i++) {
            // Column-major placement: with rows 5, index 7 goes to column 1, row 2, so the sorted
            // order reads down each column.
            int column = i / rows;
            int row = i % rows;
            drawCard(g, font, players.get(i),
                    gridLeft + column * (CARD_W + GAP),
                    gridTop + row * (CARD_H + GAP),
                    players.get(i).m_105312_().getId().equals(self),
                    hidePing);
        }
        return true;
    }

    private static void drawCard(GuiGraphics g, Font font, PlayerInfo info, int x, int y, boolean isSelf, boolean hidePing) {
        if (PlayerCardClientState.getStyle() == PlayerCardManager.STYLE_BLURRED_GLASS) {
            GlassStyle.drawGlassCard(g, x, y, CARD_W, CARD_H, 5, isSelf);
        } else {
            g.m_280509_(x, y, x + CARD_W, y + CARD_H, 0x40202030);
            g.m_280509_(x, y, x + CARD_W, y + 1, isSelf ? 0xFFFFD98A : 0x66FFFFFF);
        }

        boolean spectator = info.m_105325_() == GameType.SPECTATOR;
        ResourceLocation skin = info.m_105337_();
        // The face is centered vertically and inset from the left by (24 - 12) / 2 = 6 px.
        // Spectators get a translucent gray square over it, and a null skin draws no face.
        int faceY = y + (CARD_H - FACE) / 2;
        if (skin != null) {
            PlayerFaceRenderer.m_280354_(g, skin, x + (CARD_H - FACE) / 2, faceY, FACE);
            if (spectator) {
                g.m_280509_(x + (CARD_H - FACE) / 2, faceY,
                        x + (CARD_H - FACE) / 2 + FACE, faceY + FACE, SPECTATOR_FACE_GRAY);
            }
        }

        int nameX = x + (CARD_H - FACE) / 2 + FACE + 6;
        int nameRight = x + CARD_W - PAD - RIGHT_W;
        int maxNameW = nameRight - nameX;

        // The name falls back from the custom ID to m_105342_() and then to the plain profile
        // name.
        Component name = CustomIdClientState.componentFor(info.m_105312_().getId());
        if (name == null) {
            name = info.m_105342_();
        }
        if (name == null) {
            name = Component.m_237113_(info.m_105312_().getName());
        }
        // An overflowing name is rebuilt from the plain profile name, dropping the custom
        // component. It is cut to maxNameW - 6 px (at least 8) to leave room for the ellipsis; for
        // these constants maxNameW is 118 - 24 = 94, so names are cut at 88.
        if (font.m_92852_(name) > maxNameW) {
            String plain = font.m_92834_(info.m_105312_().getName(), Math.max(8, maxNameW - 6));
            name = Component.m_237113_(plain + "\u2026");
        }
        g.m_280614_(font, name, nameX, y + 8, isSelf ? 0xFFFFE9B0 : 0xFFFFFFFF, true);

        ClientPlayerStatus.Status status = ClientPlayerStatus.get(info.m_105312_().getId());
        int right = x + CARD_W - PAD;
        if (!hidePing) {
            // A missing status gives ping -1, drawn as "--". Spectators have no health line, so
            // their ping moves down to y + 8.
            int ping = status == null ? -1 : status.ping();
            String pingText = ping < 0 ? "--" : ping + "ms";
            int pingY = spectator ? y + 8 : y + 4;
            g.m_280056_(font, pingText, right - font.m_92895_(pingText), pingY, pingColor(ping), true);
        }

        if (!spectator) {
            String healthText = "--";
            int healthColor = 0xFF8A9099;
            if (status != null) {
                healthText = fmt(status.health()) + "/" + fmt(status.maxHealth());
                healthColor = healthColor(status.health(), status.maxHealth());
            }
            int healthY = hidePing ? y + 8 : y + 13;
            g.m_280056_(font, healthText, right - font.m_92895_(healthText), healthY, healthColor, true);
        }
    }

    /**
     * The bands are below 60, below 150, below 300 and the rest, so exactly 150 ms takes the third
     * color; negative means unknown.
     */
    private static int pingColor(int ping) {
        if (ping < 0) return 0xFF8A9099;
        if (ping < 60) return 0xFF6BE06B;
        if (ping < 150) return 0xFFE8D15A;
        if (ping < 300) return 0xFFE8A15A;
        return 0xFFE86A6A;
    }

    /**
     * A non-positive max returns a neutral color instead of dividing. For example, 6/20 = 0.3 is
     * not above 0.3f, so it takes the lowest band.
     */
    private static int healthColor(float health, float maxHealth) {
        if (maxHealth <= 0f) return 0xFFB0B6C0;
        float ratio = health / maxHealth;
        if (ratio > 0.6f) return 0xFF6BE06B;
        if (ratio > 0.3f) return 0xFFE8D15A;
        return 0xFFE86A6A;
    }

    private static String fmt(float value) {
        // Values within 0.001 of a whole number print as integers, so 20.0 gives "20" and 13.5
        // gives "13.5". Locale.ROOT keeps the decimal separator a dot.
        if (Math.abs(value - Math.rint(value)) < 0.001f) {
            return Integer.toString((int) Math.rint(value));
        }
        return String.format(Locale.ROOT, "%.1f", value);
    }
}
