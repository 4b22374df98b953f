/*
 * Lists the players known to the client's connection, sorted case-insensitively by name, one row
 * each with face, name, health and food, plus a button that starts or stops viewing that player
 * through ClientViewManager. The draw method and the click handler each rebuild the player list
 * and work out visibleRows from the screen height the same way, so a row's button lands on the
 * same pixels in both. The scroll field is shared between drawing, clicking and the wheel handler,
 * and both drawing and the wheel handler clamp it. When embedded, the background and back button
 * are left out.
 */
package com.bravirix.panel.client;

import com.bravirix.playercard.client.ClientPlayerStatus;
import com.bravirix.view.client.ClientPlayerVitals;
import com.bravirix.view.client.ClientViewManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.PlayerFaceRenderer;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;

/** "玩家" — the live player observer (你保持本体，相机切到目标). */
public class PlayerSidebarPanelScreen extends Screen implements com.bravirix.panel.client.Embeddable {
    public boolean embedded;
    @Override
    public void mountEmbedded(int w, int h) { embedded = true; this.f_96541_ = Minecraft.m_91087_(); m_6575_(this.f_96541_, w, h); }

    private static final int LEFT = 14;
    private static final int TOP = 40;
    private static final int ROW_H = 26;
    private static final int BTN_W = 52;
    private static final int BAR_W = 54;
    /**
     * Index of the first visible player; kept within 0..max(0, players - visibleRows).
     */
    private int scroll;

    public PlayerSidebarPanelScreen() { super(Component.m_237113_("玩家")); }

    @Override protected void m_7856_() {
        if (!embedded) {
            m_142416_(new ThemeButton(this.f_96543_ / 2 - 50, this.f_96544_ - 28, 100, 18, Component.m_237113_("返回"), () -> this.f_96541_.m_91152_(ModPanelScreen.mainScreen())));
        }
    }

    /**
     * Built fresh on each call. With no connection the list stays empty, which draws the
     * placeholder text.
     */
    private List<PlayerInfo> onlinePlayers() {
        List<PlayerInfo> players = new ArrayList<>();
        if (this.f_96541_.m_91403_() != null) players.addAll(this.f_96541_.m_91403_().m_105142_());
        players.sort(Comparator.comparing(info -> info.m_105312_().getName(), String.CASE_INSENSITIVE_ORDER));
        return players;
    }

    @Override public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        if (!embedded) m_280273_(g);
        PanelTheme.header(g, this.f_96547_, this.f_96543_, "玩家",
                "在线玩家 · 观看＝切相机到目标（本体不消失） · 观看中按 E 打开目标背包");
        List<PlayerInfo> players = onlinePlayers();
        int rowW = this.f_96543_ - LEFT * 2;
        // Rows that fit below TOP with a 14px bottom margin, at least one; e.g. height 240 gives
        // (240-40-14)/26 = 7.
        int visibleRows = Math.max(1, (this.f_96544_ - TOP - 14) / ROW_H);
        int maxScroll = Math.max(0, players.size() - visibleRows);
        // Re-clamps each frame because players may leave; e.g. 10 players, 7 rows, scroll 3, and
        // two leave: maxScroll becomes 1 and scroll drops to 1.
        this.scroll = Math.max(0, Math.min(maxScroll, this.scroll));
        if (players.isEmpty()) {
            g.m_280056_(this.f_96547_, "（无在线玩家）", LEFT + 4, TOP + 4, PanelTheme.PLACE, false);
        }
        // May be null when nothing is being viewed; equals then returns false for every row, so
        // none is highlighted.
        java.util.UUID viewing = ClientViewManager.getViewing();
        for (int i = 0; i < visibleRows && this.scroll + i < players.size(); i++) {
            PlayerInfo info = players.get(this.scroll + i);
            drawRow(g, info, LEFT, TOP + i * ROW_H, rowW, mouseX, mouseY, info.m_105312_().getId().equals(viewing));
        }
        PanelTheme.scrollbar(g, this.f_96543_ - LEFT + 2, TOP, TOP + visibleRows * ROW_H, players.size(), visibleRows, this.scroll);
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    /** Draw one row: face + name + health/food preview bars. When {@code isViewing}
     *  the row is highlighted, the name turns gold and the button reads 停止观看. */
    private void drawRow(GuiGraphics g, PlayerInfo info, int x, int y, int w, int mouseX, int mouseY, boolean isViewing) {
        java.util.UUID id = info.m_105312_().getId();
        // Uses ROW_H - 2 to match the drawn row height, so the 2px gap between rows does not count
        // as hover.
        boolean hovered = mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + ROW_H - 2;
        PanelTheme.listRow(g, x, y, w, ROW_H - 2, isViewing, hovered);
        if (info.m_105337_() != null) {
            PlayerFaceRenderer.m_280354_(g, info.m_105337_(), x + 4, y + 5, 14);
        }
        int textX = x + 22;
        String name = info.m_105312_().getName();
        // The name is cut to the row width minus the button and margins so it never runs under the
        // button.
        name = this.f_96547_.m_92834_(name, w - BTN_W - 30);
        g.m_280056_(this.f_96547_, name, textX, y + 2, isViewing ? PanelTheme.GOLD : PanelTheme.INK, false);

        var status = ClientPlayerStatus.get(id);
        // A missing status becomes hp -1 over max 1, which drawBar shows as an empty track with
        // only a line.
        float hp = status == null ? -1f : status.health();
        float maxHp = status == null ? 1f : status.maxHealth();
        // Health above 20 max is shown as text, since the bar only fits the plain scale; e.g. 30
        // of 40 reads "30/40".
        if (maxHp > 20f) {
            drawValue(g, textX, y + 11, hp < 0 ? "?" : (trim(hp) + "/" + trim(maxHp)), 0xFFFF5566);
        } else {
            drawBar(g, textX, y + 13, BAR_W, isViewing, hp, maxHp, 0xFFFF5566);
        }
        Integer food = ClientPlayerVitals.get(id);
        // Food above 20 is shown as a number; null or up to 20 uses a bar out of 20, and null is
        // passed as -1 for unknown.
        if (food != null && food.intValue() > 20) {
            drawValue(g, textX + BAR_W + 6, y + 11, String.valueOf(food), 0xFFE0A63C);
        } else {
            drawBar(g, textX + BAR_W + 6, y + 13, BAR_W, isViewing, food == null ? -1f : food.floatValue(), 20f, 0xFFE0A63C);
        }

        int[] btn = buttonRect(x, y, w);
        boolean btnHover = mouseX >= btn[0] && mouseX < btn[0] + btn[2] && mouseY >= btn[1] && mouseY < btn[1] + btn[3];
        int bg = isViewing ? PanelTheme.RED : (btnHover ? PanelTheme.GOLD : PanelTheme.SIDE2);
        int fg = isViewing || btnHover ? PanelTheme.SIDE : PanelTheme.INK;
        g.m_280509_(btn[0], btn[1], btn[0] + btn[2], btn[1] + btn[3], bg);
        String label = isViewing ? "停止观看" : "观看";
        g.m_280056_(this.f_96547_, label, btn[0] + (btn[2] - this.f_96547_.m_92895_(label)) / 2, btn[1] + 4, fg, false);
    }

    private void drawValue(GuiGraphics g, int x, int y, String text, int color) {
        g.m_280056_(this.f_96547_, text, x, y, color, false);
    }

    /**
     * Whole values drop the decimal, e.g. 20.0 gives "20" and 7.5 gives "7.5".
     */
    private static String trim(float v) {
        return v == Math.floor(v) ? String.valueOf((int) v) : String.format("%.1f", v);
    }

    /** Draw a thin value bar; the track uses OLIVE2 on the viewed row, FIELD otherwise. */
    private void drawBar(GuiGraphics g, int x, int y, int w, boolean selected, float value, float max, int fillColor) {
        g.m_280509_(x, y, x + w, y + 4, selected ? PanelTheme.OLIVE2 : PanelTheme.FIELD);
        // A negative value means unknown, and max <= 0 would divide by zero; both just draw a 1px
        // line on the track.
        if (value < 0f || max <= 0f) {
            g.m_280509_(x, y, x + w, y + 1, PanelTheme.LINE);
            return;
        }
        float ratio = Math.max(0f, Math.min(1f, value / max));
        // At least 1px is filled even for zero; e.g. 15/20 on width 54 gives round(40.5) = 41px.
        int fw = Math.max(1, Math.round(w * ratio));
        g.m_280509_(x, y, x + fw, y + 4, fillColor);
    }

    private int[] buttonRect(int x, int y, int w) {
        // x, y, width, height of the per-row button: right-aligned, 4px below the row top.
        return new int[]{x + w - BTN_W, y + 4, BTN_W, 16};
    }

    @Override public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button == 0) {
            List<PlayerInfo> players = onlinePlayers();
            int rowW = this.f_96543_ - LEFT * 2;
            int visibleRows = Math.max(1, (this.f_96544_ - TOP - 14) / ROW_H);
            for (int i = 0; i < visibleRows && this.scroll + i < players.size(); i++) {
                PlayerInfo info = players.get(this.scroll + i);
                int y = TOP + i * ROW_H;
                int[] btn = buttonRect(LEFT, y, rowW);
                // Same geometry as drawRow, so a click matches the button that was drawn.
                if (mouseX >= btn[0] && mouseX < btn[0] + btn[2] && mouseY >= btn[1] && mouseY < btn[1] + btn[3]) {
                    java.util.UUID id = info.m_105312_().getId();
                    if (id.equals(ClientViewManager.getViewing())) {
                        ClientViewManager.requestStop();
                    } else {
                        ClientViewManager.requestStart(id);
                        // Close the panel so keys reach the game and the player can navigate / press E for backpack.
                        if (this.f_96541_ != null) this.f_96541_.m_91152_(null);
                    }
                    // Consumes the click so the base handler does not also process it.
                    return true;
                }
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override public boolean m_6050_(double mouseX, double mouseY, double delta) {
        int visibleRows = Math.max(1, (this.f_96544_ - TOP - 14) / ROW_H);
        int maxScroll = Math.max(0, onlinePlayers().size() - visibleRows);
        // Each wheel event moves one row whatever its size; positive delta moves toward the top of
        // the list.
        this.scroll = Math.max(0, Math.min(maxScroll, this.scroll - (int) Math.signum(delta)));
        return true;
    }

    @Override public boolean m_7043_() { return false; }
}
