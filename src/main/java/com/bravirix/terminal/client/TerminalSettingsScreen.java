/*
 * Small dialog that edits two shared-terminal limits, per player and total, and submits them to
 * the server. Setup builds two edit boxes prefilled from ClientTerminalState. Each draw pass
 * paints the panel, labels and two hand-drawn buttons, and stores the button origins in
 * saveX/saveY/cancelX/cancelY; click handling tests against those stored origins, so a click only
 * matches positions from the most recent draw. Save runs both fields through parseLimit, sends a
 * TerminalSettingsPacket only when both are valid, then replaces this screen with TerminalScreen.
 * Cancel goes straight back to TerminalScreen without sending anything.
 */
package com.bravirix.terminal.client;

import com.bravirix.network.NetworkHandler;
import com.bravirix.panel.client.PanelAnim;
import com.bravirix.terminal.SharedTerminalState;
import com.bravirix.terminal.TerminalSettingsPacket;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * 共享终端的「容量设置」小窗：编辑每人上限与总容量，保存时将其提交给服务端。
 * 容量范围 -1（不限）~ 10000。
 */
public class TerminalSettingsScreen extends Screen {

    // 配色
    private static final int PANEL_BG = 0xE60E1628;
    private static final int PANEL_EDGE = 0x5022D3EE;
    private static final int CARD_LINE = 0x2494A3B8;
    private static final int FIELD_BG = 0x0AFFFFFF;
    private static final int CYAN = 0xFF22D3EE;
    private static final int CYAN_SOFT = 0x1A22D3EE;
    private static final int VIOLET = 0xFFA78BFA;
    private static final int TEXT = 0xFFE2E8F0;
    private static final int MUTED = 0xFF7C8AA0;
    private static final int DARK_ON_CYAN = 0xFF04121C;

    /**
     * Panel size; panelX/panelY centre a box of this size, and the edit boxes, labels, cards and
     * buttons are all offset from that corner.
     */
    private static final int MW = 240;
    private static final int MH = 128;

    private EditBox perBox;
    private EditBox totalBox;
    /**
     * Value from PanelAnim.markOpened(), measured against System.currentTimeMillis() in the draw
     * code to run the 300 ms slide-in.
     */
    private long openedAt;

    // 底部按钮命中区（render 时回写，mouseClicked 复用）
    private int saveX, saveY, cancelX, cancelY;
    /**
     * Shared by drawButton and inRect, so the drawn button and its clickable area are the same
     * 104x18 box.
     */
    private static final int BTN_W = 104;
    private static final int BTN_H = 18;

    public TerminalSettingsScreen() {
        super(Component.m_237113_("共享终端容量设置"));
    }

    @Override
    protected void m_7856_() {
        // Restarts the entry animation each time the widgets are built.
        this.openedAt = PanelAnim.markOpened();
        int cx = this.f_96543_ / 2;
        // 212 px leaves a 14 px margin on each side of the 240 px panel, and left lands on the
        // same px + 14 the labels use.
        int w = MW - 28; // 输入框横向铺满面板
        int left = cx - MW / 2 + 14;
        // The boxes use panelY() without the animation offset, so they sit at their final place
        // while the panel and its cards slide up into it.
        perBox = new EditBox(this.f_96547_, left, this.panelY() + 40, w, 16, Component.m_237113_("每人上限"));
        perBox.m_94199_(6);
        // Prefilled with the current client-side values, so saving without edits resubmits them
        // unchanged.
        perBox.m_94144_(String.valueOf(ClientTerminalState.perPlayerLimit()));
        this.m_142416_(perBox);

        totalBox = new EditBox(this.f_96547_, left, this.panelY() + 76, w, 16, Component.m_237113_("总容量"));
        totalBox.m_94199_(6);
        totalBox.m_94144_(String.valueOf(ClientTerminalState.totalLimit()));
        this.m_142416_(totalBox);
    }

    /**
     * Top-left of the centred panel, e.g. a 480 px wide screen gives (480 - 240) / 2 = 120.
     */
    private int panelX() {
        return (this.f_96543_ - MW) / 2;
    }

    private int panelY() {
        return (this.f_96544_ - MH) / 2;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(g);
        g.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0x99030710); // 暗角遮罩

        long now = System.currentTimeMillis();
        // entry eases from 0 to 1 over 300 ms. At 150 ms, t = 0.5 gives 0.875 and an offset of
        // round(0.125 * 8) = 1, so the panel starts 8 px low and rises into place.
        float entry = this.ease(this.clamp01((now - this.openedAt) / 300f));
        int px = this.panelX();
        int py = this.panelY() + Math.round((1f - entry) * 8f);

        // 面板
        g.m_280509_(px, py, px + MW, py + MH, PANEL_BG);
        // Four one-pixel strips along the top, bottom, left and right edges form the border.
        g.m_280509_(px, py, px + MW, py + 1, PANEL_EDGE);
        g.m_280509_(px, py + MH - 1, px + MW, py + MH, PANEL_EDGE);
        g.m_280509_(px, py, px + 1, py + MH, PANEL_EDGE);
        g.m_280509_(px + MW - 1, py, px + MW, py + MH, PANEL_EDGE);

        // 标题
        g.m_280056_(this.f_96547_, "\u2699 ", px + 14, py + 12, CYAN, false);
        // The title starts after the icon string's width, so the two pieces sit side by side in
        // different colours.
        g.m_280056_(this.f_96547_, "共享终端容量设置", px + 14 + this.f_96547_.m_92895_("\u2699 "), py + 12, TEXT, false);
        g.m_280509_(px + 1, py + 26, px + MW - 1, py + 27, CARD_LINE);

        // 字段标签
        g.m_280056_(this.f_96547_, "每人最多上传（-1 = 不限）", px + 14, py + 31, MUTED, false);
        g.m_280056_(this.f_96547_, "全局总容量（-1 = 不限）", px + 14, py + 67, MUTED, false);

        // 输入框卡片（输入框本体由 widget 渲染，这里只补底色）
        g.m_280509_(px + 13, py + 39, px + MW - 13, py + 57, FIELD_BG);
        g.m_280509_(px + 13, py + 75, px + MW - 13, py + 93, FIELD_BG);

        // 底部按钮
        int by = py + MH - 26;
        // Rewritten on every draw, so the hit areas follow the buttons while the panel slides.
        // Save spans px+14..px+118 and cancel spans px+124..px+228, which leaves a 6 px gap
        // between them.
        saveX = px + 14;
        saveY = by;
        cancelX = px + MW / 2 + 4;
        cancelY = by;
        this.drawButton(g, saveX, by, "保存", true, mouseX, mouseY);
        this.drawButton(g, cancelX, by, "取消", false, mouseX, mouseY);

        // 提示
        String hint = "上限范围 -1 ~ 10000 · 修改后全体玩家实时刷新";
        // Centred horizontally and placed 6 px below the panel's bottom edge, outside the panel
        // itself.
        g.m_280056_(this.f_96547_, hint, px + (MW - this.f_96547_.m_92895_(hint)) / 2, py + MH + 6, MUTED, false);

        // Called last, so whatever the superclass draws, including the edit boxes, lands over the
        // cards painted above.
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    /**
     * Hover uses the same half-open bounds as inRect. The primary style is a solid fill with dark
     * text; the secondary style adds a 1 px outline, and both switch to cyan tones on hover.
     * Labels are centred, e.g. a 24 px label starts (104 - 24) / 2 = 40 px in.
     */
    private void drawButton(GuiGraphics g, int x, int y, String label, boolean primary, int mx, int my) {
        boolean hot = mx >= x && mx < x + BTN_W && my >= y && my < y + BTN_H;
        if (primary) {
            g.m_280509_(x, y, x + BTN_W, y + BTN_H, hot ? 0xFF67E8F9 : CYAN);
            g.m_280056_(this.f_96547_, label, x + (BTN_W - this.f_96547_.m_92895_(label)) / 2, y + 5, DARK_ON_CYAN, false);
        } else {
            g.m_280509_(x, y, x + BTN_W, y + BTN_H, hot ? CYAN_SOFT : FIELD_BG);
            g.m_280509_(x, y, x + BTN_W, y + 1, hot ? 0x6622D3EE : CARD_LINE);
            g.m_280509_(x, y + BTN_H - 1, x + BTN_W, y + BTN_H, hot ? 0x6622D3EE : CARD_LINE);
            g.m_280509_(x, y, x + 1, y + BTN_H, hot ? 0x6622D3EE : CARD_LINE);
            g.m_280509_(x + BTN_W - 1, y, x + BTN_W, y + BTN_H, hot ? 0x6622D3EE : CARD_LINE);
            g.m_280056_(this.f_96547_, label, x + (BTN_W - this.f_96547_.m_92895_(label)) / 2, y + 5, hot ? CYAN : TEXT, false);
        }
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Only button 0 is tested against the two drawn buttons. Every other click falls through
        // to the superclass handler.
        if (button == 0) {
            if (inRect(saveX, saveY, mouseX, mouseY)) {
                this.save();
                return true;
            }
            if (inRect(cancelX, cancelY, mouseX, mouseY)) {
                // A new TerminalScreen replaces this one and no packet is sent, so any edits are
                // dropped.
                this.f_96541_.m_91152_(new TerminalScreen());
                return true;
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    private boolean inRect(int x, int y, double mx, double my) {
        // Left and top edges are inclusive, right and bottom exclusive; a button at x = 134 covers
        // 134 to 237.
        return mx >= x && mx < x + BTN_W && my >= y && my < y + BTN_H;
    }

    private void save() {
        int per = parseLimit(perBox.m_94155_());
        int total = parseLimit(totalBox.m_94155_());
        // MIN_VALUE marks invalid input and can never be a real result, since valid values lie in
        // -1..MAX_LIMIT. On failure the dialog stays open with the text intact.
        if (per == Integer.MIN_VALUE || total == Integer.MIN_VALUE) {
            this.feedback("§c数值无效：需为 -1（不限）~ 10000 的整数");
            return;
        }
        // Local values are left untouched here; the dialog only sends the request and then closes.
        NetworkHandler.CHANNEL.sendToServer(new TerminalSettingsPacket(per, total));
        this.feedback("§a已发送设置请求");
        // 保存后直接回到终端主界面
        if (this.f_96541_ != null) {
            this.f_96541_.m_91152_(new TerminalScreen());
        }
    }

    /**
     * Trims, parses and accepts -1 up to SharedTerminalState.MAX_LIMIT inclusive. For example, "
     * 42 " gives 42, "-2" gives MIN_VALUE, and "" or "abc" throw NumberFormatException, which also
     * gives MIN_VALUE.
     */
    private static int parseLimit(String raw) {
        try {
            int v = Integer.parseInt(raw.trim());
            if (v < -1 || v > SharedTerminalState.MAX_LIMIT) return Integer.MIN_VALUE;
            return v;
        } catch (NumberFormatException e) {
            return Integer.MIN_VALUE;
        }
    }

    /**
     * Passes the text to f_91074_ only when it exists, with the § prefix codes setting the colour.
     */
    private void feedback(String text) {
        if (this.f_96541_.f_91074_ != null) {
            this.f_96541_.f_91074_.m_5661_(Component.m_237113_(text), false);
        }
    }

    /**
     * The elapsed fraction passes 1 after 300 ms and is negative only if the clock has moved
     * backwards.
     */
    private static float clamp01(float v) {
        return v < 0f ? 0f : Math.min(1f, v);
    }

    /**
     * Cubic ease-out, 1 - (1 - t)^3: fast at the start and slow at the end. For example, t = 0.5
     * gives 0.875.
     */
    private static float ease(float t) {
        float u = 1f - t;
        return 1f - u * u * u;
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
