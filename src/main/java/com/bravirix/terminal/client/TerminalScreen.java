/*
 * Draws a centered two-pane panel every frame from the entries and limits held in
 * ClientTerminalState, and turns mouse and key input into screen switches, server packets and
 * footer log messages. Initialization restarts the animation clock and sends a
 * TerminalRequestPacket. After that, openedAt drives every ease-in effect, each delayed and timed
 * in milliseconds from that moment. Rendering recomputes the layout from panelX and panelY and
 * caches the sidebar button positions, which the click handler reads back, so button hit tests use
 * the positions from the latest rendered frame. The wheel handler changes the scroll offset, list
 * rendering clamps it, and hitRow maps a click back to an entry index using the same row geometry.
 */
package com.bravirix.terminal.client;

import com.bravirix.network.NetworkHandler;
import com.bravirix.panel.client.PanelAnim;
import com.bravirix.terminal.SharedTerminalState;
import com.bravirix.terminal.TerminalRemovePacket;
import com.bravirix.terminal.TerminalRequestPacket;

import java.time.Instant;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Shared Terminal GUI — a two-pane panel with a list on the left and
 * a capacity sidebar on the right.  Interactions:
 *
 *  - Left-click entry      : open writable / written books, otherwise select the entry.
 *  - Left-click delete (x) : remove the entry (operators only).
 *  - Right-click anywhere  : open the upload picker.
 *  - Hotbar 1..9           : select the player's hotbar slot.
 */
public class TerminalScreen extends Screen {

    // ---- palette --------------------------------------------------------
    private static final int PANEL_BG        = 0xE60E1628;
    /**
     * Colors are packed 0xAARRGGBB, so the top byte is alpha. The edge's 0x50 gives a faint cyan
     * line, while the panel background's 0xE6 is nearly opaque.
     */
    private static final int PANEL_EDGE      = 0x5022D3EE;
    private static final int INNER_BG        = 0xB3060A13;
    private static final int CARD_BG         = 0x14FFFFFF;
    private static final int CARD_HOVER      = 0x2222D3EE;
    private static final int CARD_LINE       = 0x2494A3B8;
    private static final int CYAN            = 0xFF22D3EE;
    private static final int CYAN_SOFT       = 0x1A22D3EE;
    private static final int VIOLET          = 0xFFA78BFA;
    private static final int MINT            = 0xFF34D399;
    private static final int AMBER           = 0xFFFBBF24;
    private static final int TEXT            = 0xFFE2E8F0;
    private static final int MUTED           = 0xFF7C8AA0;
    private static final int DARK_ON_CYAN    = 0xFF04121C;
    private static final int DEL_BG          = 0x26F87171;   // soft red
    private static final int DEL_HOVER       = 0x66F87171;
    private static final int DEL_X           = 0xFFF87171;

    /**
     * Side length of the square delete button. Both renderRow and the click handler use it, so the
     * drawn box and its hit area stay the same size.
     */
    private static final int DEL_W = 13;

    // ---- sizing ---------------------------------------------------------
    private static final int PW      = 344;
    /**
     * The panel is PW by PH pixels. The offsets below are measured from its top-left corner: the
     * list runs from x 10 to 216 and the sidebar starts at 224, leaving an 8-pixel gutter for the
     * divider.
     */
    private static final int PH      = 210;
    /**
     * Header height. The list pane, the sidebar and hitRow all start their content this far below
     * the panel top.
     */
    private static final int HEAD_H  = 26;
    /**
     * Row pitch of the list, shared by rendering, hitRow and the delete hit test. Each row card is
     * drawn ROW_H - 1 pixels tall, which leaves a 1-pixel gap between rows.
     */
    private static final int ROW_H   = 27;
    private static final int LIST_X_OFF = 10;
    private static final int LIST_W     = 206;
    private static final int SIDE_X_OFF = 224;
    private static final int SIDE_W     = 110;

    // ---- buttons --------------------------------------------------------
    private static final int BTN_W = 104;
    /**
     * Buttons are stacked BTN_H + 5 pixels apart. The click handler repeats that spacing, so the
     * two must change together.
     */
    private static final int BTN_H = 18;

    /**
     * CLOCK_FMT formats the live footer clock. LOG_FMT formats the time of the last log message.
     */
    private static final DateTimeFormatter CLOCK_FMT = DateTimeFormatter.ofPattern("HH:mm:ss");
    private static final DateTimeFormatter LOG_FMT   = DateTimeFormatter.ofPattern("HH:mm");

    /**
     * Animation reference time. Render code subtracts it from System.currentTimeMillis, so a delay
     * such as 300 ms counts from initialization.
     */
    private long openedAt;
    /**
     * Index of the first visible entry. Wheel input can push it out of range, and the next list
     * render clamps it back to 0..maxScroll.
     */
    private int scroll;
    /** Entry id last left-clicked in the list (for the highlight), or -1. */
    private long selectedId = -1;
    /**
     * Footer status text, replaced through log() together with logAt.
     */
    private String logMsg = "系统就绪";
    private long logAt = System.currentTimeMillis();

    // cached button positions (screen coordinates), used by click handling
    private int bxUpload, bxSide, bxClose, byBtn;

    /**
     * The title component holds the same header text that renderHeader draws.
     */
    public TerminalScreen() { super(Component.m_237113_("共享终端")); }

    @Override
    protected void m_7856_() {
        // Restarting openedAt here replays all opening animations whenever this method runs.
        this.openedAt = PanelAnim.markOpened();
        // Rendering reads entries from ClientTerminalState, so the list shows the empty hint until
        // that state holds entries.
        NetworkHandler.CHANNEL.sendToServer(new TerminalRequestPacket());
    }

    /**
     * Centers the panel horizontally. With f_96543_ = 854, (854 - 344) / 2 = 255.
     */
    private int panelX() { return (this.f_96543_ - PW) / 2; }
    private int panelY() { return (this.f_96544_ - PH) / 2; }

    // ------------------------------------------------------------------
    // Render
    // ------------------------------------------------------------------
    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(g);
        g.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0x99030710);

        long now = System.currentTimeMillis();
        // k eases from 0 to 1 over the first 320 ms after opening.
        float k = ease(Math.min(1.0f, (now - openedAt) / 320f));
        int px = panelX();
        // The panel starts 10 pixels low and slides up. At k = 0.5 it sits round(0.5 * 10) = 5
        // pixels below center, while click handling always uses the un-offset panelY.
        int py = panelY() + Math.round((1f - k) * 10f);

        renderPanel(g, px, py, now, mouseX, mouseY);

        // Called after the panel so anything the superclass draws lands above it.
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    private void renderPanel(GuiGraphics g, int px, int py, long now, int mx, int my) {
        // Background first, then four 1-pixel strips along the edges form the frame, and a faint
        // 2-pixel band sits just inside the top edge.
        g.m_280509_(px, py, px + PW, py + PH, PANEL_BG);
        g.m_280509_(px, py, px + PW, py + 1, PANEL_EDGE);
        g.m_280509_(px, py + PH - 1, px + PW, py + PH, PANEL_EDGE);
        g.m_280509_(px, py, px + 1, py + PH, PANEL_EDGE);
        g.m_280509_(px + PW - 1, py, px + PW, py + PH, PANEL_EDGE);
        g.m_280509_(px + 1, py + 1, px + PW - 1, py + 3, 0x0A22D3EE);

        // The sidebar must render before any click is handled, because it caches the button
        // positions.
        renderHeader(g, px, py);
        renderListPane(g, px, py, now, mx, my);
        renderSidebar(g, px, py, now, mx, my);
        renderFooter(g, px, py, now);
    }

    // ---- header ---------------------------------------------------------
    private void renderHeader(GuiGraphics g, int px, int py) {
        // Header badge: a 14 by 14 box 6 pixels below the panel top, with the glyph inset 4
        // pixels.
        int lx = px + LIST_X_OFF, ly = py + 6;
        g.m_280509_(lx, ly, lx + 14, ly + 14, 0x3322D3EE);
        outline(g, lx, ly, 14, 14, 0x6622D3EE);
        g.m_280056_(this.f_96547_, "◈", lx + 4, ly + 4, CYAN, false);

        int tx = lx + 20;
        g.m_280056_(this.f_96547_, "共享终端", tx, py + 9, TEXT, false);
        // Advances by the measured width of the first label plus a 6-pixel gap, so the second
        // label follows it whatever its width.
        tx += this.f_96547_.m_92895_("共享终端") + 6;
        g.m_280056_(this.f_96547_, "SHARED TERMINAL", tx, py + 9, CYAN, false);
    }

    // ---- left: scrollable list -----------------------------------------
    private void renderListPane(GuiGraphics g, int px, int py, long now, int mx, int my) {
        int lx = px + LIST_X_OFF;
        int top = py + HEAD_H;

        List<SharedTerminalState.Entry> entries = ClientTerminalState.entries();
        // progress bar + summary counters at top of the list pane
        g.m_280056_(this.f_96547_, "已共享信息", lx, top + 2, MUTED, false);
        String cnt = entries.size() + " 项";
        // Right-aligned: x = lx + LIST_W - text width, so the count ends flush with the list's
        // right edge.
        g.m_280056_(this.f_96547_, cnt, lx + LIST_W - this.f_96547_.m_92895_(cnt), top + 2, CYAN, false);

        int per = ClientTerminalState.perPlayerLimit();
        int total = ClientTerminalState.totalLimit();
        // A negative total means no limit and prints the infinity sign. The per-player value uses
        // the same negative-means-unlimited rule with its own label.
        String capText = "容量 " + entries.size() + (total >= 0 ? " / " + total : " / ∞");
        String perText = "每人上限 " + (per >= 0 ? String.valueOf(per) : "不限");
        g.m_280056_(this.f_96547_, capText, lx, top + 13, TEXT, false);
        g.m_280056_(this.f_96547_, perText, lx + LIST_W - this.f_96547_.m_92895_(perText), top + 13, MUTED, false);

        // progress bar, eased in shortly after the screen opens
        int barY = top + 24;
        g.m_280509_(lx, barY, lx + LIST_W, barY + 4, CARD_BG);
        // The total > 0 guard avoids dividing by zero, so a zero or unlimited total shows only the
        // empty track.
        if (total > 0) {
            // frac is capped at 1, so an over-full list never draws past LIST_W. With 5 of 20
            // entries and k = 1, w = round(206 * 0.25) = 52 pixels.
            float frac = Math.min(1f, (float) entries.size() / (float) total);
            // The bar waits 300 ms after opening and then fills over 800 ms.
            float k = ease(clamp01((now - openedAt - 300) / 800f));
            int w = Math.round(LIST_W * frac * k);
            if (w > 0) {
                g.m_280509_(lx, barY, lx + w, barY + 4, CYAN);
                // The last 24 pixels of the filled part get a mint tip. Math.max keeps the tip's
                // start inside the bar when w is under 24.
                g.m_280509_(lx + Math.max(0, w - 24), barY, lx + w, barY + 4, MINT);
            }
        }

        // list card
        int listTop = barY + 8;
        int listBottom = py + PH - 22;
        g.m_280509_(lx - 2, listTop - 2, lx + LIST_W + 2, listBottom, INNER_BG);
        outline(g, lx - 2, listTop - 2, LIST_W + 4, listBottom - listTop + 2, CARD_LINE);

        // With the current sizes the list area is 210 - 22 - 26 - 32 = 130 pixels, so 130 / 27 = 4
        // full rows. Math.max guarantees at least one row.
        int visible = Math.max(1, (listBottom - listTop) / ROW_H);
        int maxScroll = Math.max(0, entries.size() - visible);
        scroll = Math.max(0, Math.min(maxScroll, scroll));

        g.m_280588_(lx - 2, listTop - 1, lx + LIST_W + 2, listBottom - 1);

        if (entries.isEmpty()) {
            String hint = "暂无共享信息 · 右键上传";
            g.m_280056_(this.f_96547_, hint, lx + (LIST_W - this.f_96547_.m_92895_(hint)) / 2,
                listTop + 30, MUTED, false);
        }

        int y = listTop;
        // Indices below scroll are skipped, and the loop stops once a row would cross listBottom.
        // y advances only for drawn rows.
        for (int i = 0; i < entries.size(); i++) {
            if (i < scroll) { continue; }
            if (y + ROW_H > listBottom) { break; }

            SharedTerminalState.Entry e = entries.get(i);
            // staggered fade-in / slide-up (each next row starts ~55ms later)
            float rowA = ease(clamp01((now - openedAt - 220L - i * 55L) / 260f));
            // Rows rise from up to 6 pixels below their slot as rowA reaches 1.
            int ry = y + Math.round((1f - rowA) * 6f);

            // Hover is tested against the final slot y, not the animated ry, so the hit area does
            // not move during the slide.
            boolean hovered = mx >= lx && mx < lx + LIST_W && my >= y && my < y + ROW_H;
            boolean sel = e.id == selectedId;
            // The selected color wins over the hover color.
            int bg = sel ? 0x2222D3EE : (hovered ? 0x18FFFFFF : CARD_BG);
            g.m_280509_(lx, ry, lx + LIST_W, ry + ROW_H - 1,
                    com.bravirix.panel.client.PanelAnim.applyAlpha(bg, rowA));
            if (sel || hovered) {
                outline(g, lx, ry, LIST_W, ROW_H - 1,
                        com.bravirix.panel.client.PanelAnim.applyAlpha(0x5522D3EE, rowA));
            }

            // row contents
            renderRow(g, e, lx, ry, rowA, mx, my);
            y += ROW_H;
        }
        g.m_280618_();

        // scrollbar
        if (maxScroll > 0) {
            int trackH = listBottom - listTop;
            // With 8 entries and 4 visible, thumbH = 130 * 4 / 8 = 65, and the floor of 10 keeps
            // the thumb grabbable for long lists.
            int thumbH = Math.max(10, trackH * visible / entries.size());
            // The maxScroll > 0 guard makes this division safe. At scroll 2 of 4 the thumb sits
            // (130 - 65) * 2 / 4 = 32 pixels down.
            int thumbY = listTop + (trackH - thumbH) * scroll / maxScroll;
            g.m_280509_(lx + LIST_W + 3, thumbY, lx + LIST_W + 4, thumbY + thumbH, 0x6622D3EE);
        }
    }

    private void renderRow(GuiGraphics g, SharedTerminalState.Entry e, int lx, int ry, float a, int mx, int my) {
        // Left side holds the icon box, name and owner/time line; right side holds the quantity
        // badge and, for permitted players, the delete button. Text colors are faded by a.
        net.minecraft.world.item.ItemStack stack = e.stack;

        // stack icon
        g.m_280509_(lx + 4, ry + 5, lx + 22, ry + 23, 0x0FFFFFFF);
        outline(g, lx + 4, ry + 5, 18, 18, CARD_LINE);
        if (!stack.m_41619_()) {
            g.m_280480_(stack, lx + 5, ry + 6);
            g.m_280302_(this.f_96547_, stack, lx + 5, ry + 6, null);
        }

        String name = stack.m_41786_().getString();
        g.m_280056_(this.f_96547_, name, lx + 27, ry + 5,
                com.bravirix.panel.client.PanelAnim.applyAlpha(TEXT, a), false);
        String time = timeStr(e.timestamp);
        // The meta line is laid out piecewise: each part's measured width plus a 4-pixel gap gives
        // the x of the next.
        int metaX = lx + 27;
        g.m_280056_(this.f_96547_, e.owner, metaX, ry + 15,
                com.bravirix.panel.client.PanelAnim.applyAlpha(VIOLET, a), false);
        metaX += this.f_96547_.m_92895_(e.owner) + 4;
        g.m_280056_(this.f_96547_, "·", metaX, ry + 15,
                com.bravirix.panel.client.PanelAnim.applyAlpha(MUTED, a), false);
        metaX += this.f_96547_.m_92895_("·") + 4;
        g.m_280056_(this.f_96547_, time, metaX, ry + 15,
                com.bravirix.panel.client.PanelAnim.applyAlpha(MUTED, a), false);

        // right side: quantity badge (+ delete button for OPs)
        String qty = "x" + stack.m_41613_();
        // Badge width is the text width plus 8 pixels of padding, right-aligned 4 pixels from the
        // row edge. deleteBtnX repeats this formula and must stay in step with it.
        int qw = this.f_96547_.m_92895_(qty) + 8;
        int qx = lx + LIST_W - qw - 4;
        g.m_280509_(qx, ry + 8, qx + qw, ry + 17, CYAN_SOFT);
        outline(g, qx, ry + 8, qw, 9, 0x3822D3EE);
        g.m_280056_(this.f_96547_, qty, qx + 4, ry + 9,
                com.bravirix.panel.client.PanelAnim.applyAlpha(CYAN, a), false);

        // delete button (OP only)
        if (canDelete()) {
            // The button sits left of the quantity badge, so its x shifts with the width of the
            // count text.
            int dx = deleteBtnX(lx, stack);
            int dy = ry + 6;
            boolean hov = mx >= dx && mx < dx + DEL_W && my >= dy && my < dy + DEL_W;
            g.m_280509_(dx, dy, dx + DEL_W, dy + DEL_W,
                    com.bravirix.panel.client.PanelAnim.applyAlpha(hov ? DEL_HOVER : DEL_BG, a));
            outline(g, dx, dy, DEL_W, DEL_W,
                    com.bravirix.panel.client.PanelAnim.applyAlpha(hov ? 0xAAF87171 : 0x40F87171, a));
            String x = "×";
            g.m_280056_(this.f_96547_, x, dx + (DEL_W - this.f_96547_.m_92895_(x)) / 2, dy + 2,
                    com.bravirix.panel.client.PanelAnim.applyAlpha(DEL_X, a), false);
        }
    }

    /** X-position of the OP delete button for a given row. */
    private int deleteBtnX(int lx, net.minecraft.world.item.ItemStack stack) {
        int qw = this.f_96547_.m_92895_("x" + stack.m_41613_()) + 8;
        // Places the button 4 pixels left of the quantity badge, using the same badge width
        // formula as renderRow.
        return lx + LIST_W - qw - 4 - DEL_W - 4;
    }

    private boolean canDelete() {
        // Returns false while f_96541_ or its f_91074_ is null, so rows then render without a
        // delete button and delete clicks are ignored.
        return this.f_96541_ != null && this.f_96541_.f_91074_ != null
                && this.f_96541_.f_91074_.m_20310_(2);
    }
    // ---- right: sidebar -------------------------------------------------
    private void renderSidebar(GuiGraphics g, int px, int py, long now, int mx, int my) {
        int sx = px + SIDE_X_OFF;
        int top = py + HEAD_H;

        List<SharedTerminalState.Entry> entries = ClientTerminalState.entries();
        int total = ClientTerminalState.totalLimit();

        // divider between list pane and sidebar
        g.m_280509_(sx - 8, top - 2, sx - 7, py + PH - 22, CARD_LINE);

        // capacity ring, drawn point by point
        int cx = sx + 16;
        // The ring has radius 20 and is centered 16 pixels into the sidebar. Stepping 0.09 radians
        // places 70 points, from t = 0 to t = 6.21.
        int cy = top + 30;
        int r = 20;
        // bg ring
        double full = Math.PI * 2;
        for (double t = 0; t < full; t += 0.09) {
            int dx = (int) Math.round(cx + Math.cos(t) * r);
            int dy = (int) Math.round(cy + Math.sin(t) * r);
            g.m_280509_(dx, dy, dx + 1, dy + 1, 0x1AFFFFFF);
        }
        // fill arc
        double frac = total > 0 ? Math.min(1, (double) entries.size() / total) : 0;
        // The ring fill waits 250 ms and then grows over 900 ms.
        float k = ease(clamp01((now - openedAt - 250) / 900f));
        double upto = frac * k * full;
        // Starts at -PI/2, the top of the circle. Because screen y grows downward, increasing t
        // runs clockwise.
        for (double t = -Math.PI / 2; t < -Math.PI / 2 + upto; t += 0.09) {
            int dx = (int) Math.round(cx + Math.cos(t) * r);
            int dy = (int) Math.round(cy + Math.sin(t) * r);
            // cyan for the first 70% of the ring, mint beyond
            double pos = (t + Math.PI / 2) / full;
            int col = pos > 0.7 ? MINT : CYAN;
            g.m_280509_(dx, dy, dx + 1, dy + 1, col);
        }
        // center label
        String pct = Math.round(frac * 100 * k) + "%";
        g.m_280137_(this.f_96547_, pct, cx, cy - 3, TEXT);
        g.m_280137_(this.f_96547_, "容量", cx, cy + 6, MUTED);

        // legend
        int gx = cx + r + 8;
        drawLegend(g, gx, top + 12, "已用", String.valueOf(entries.size()));
        drawLegend(g, gx, top + 24, "总容量", total >= 0 ? String.valueOf(total) : "∞");
        // Remaining is clamped at 0 when the list exceeds its total.
        drawLegend(g, gx, top + 36, "剩余", total >= 0 ? String.valueOf(Math.max(0, total - entries.size())) : "∞");

        // buttons (stacked vertically in sidebar)
        int bw = BTN_W, bx = sx + (SIDE_W - bw) / 2;
        // Three 18-pixel buttons with two 5-pixel gaps occupy 64 pixels, so the stack ends on the
        // footer line.
        int by = py + PH - 22 - 64; // three stacked buttons ending above the footer
        // All three buttons share one x, and only the first y is stored; the click handler derives
        // the other two from BTN_H + 5.
        bxUpload = bx; bxSide = bx; bxClose = bx; byBtn = by;

        renderButton(g, bx, by, bw, BTN_H, "▲ 上传信息", true, mx, my);
        renderButton(g, bx, by + BTN_H + 5, bw, BTN_H, "⚙ 设置容量", false, mx, my);
        renderButton(g, bx, by + (BTN_H + 5) * 2, bw, BTN_H, "✕ 关闭终端", false, mx, my);
    }

    private void drawLegend(GuiGraphics g, int x, int y, String k, String v) {
        g.m_280056_(this.f_96547_, k, x, y, MUTED, false);
        // The value is right-aligned within a 62-pixel column, with a faint underline 9 pixels
        // below the text.
        g.m_280056_(this.f_96547_, v, x + 62 - this.f_96547_.m_92895_(v), y, TEXT, false);
        g.m_280509_(x, y + 9, x + 62, y + 10, 0x1494A3B8);
    }

    private void renderButton(GuiGraphics g, int x, int y, int w, int h, String label, boolean primary, int mx, int my) {
        boolean hovered = mx >= x && mx < x + w && my >= y && my < y + h;
        if (primary) {
            g.m_280509_(x, y, x + w, y + h, hovered ? 0xFF67E8F9 : CYAN);
            // (h - 8) / 2 centers 8-pixel-high text vertically; for BTN_H = 18 that is 5 pixels
            // down.
            g.m_280056_(this.f_96547_, label, x + (w - this.f_96547_.m_92895_(label)) / 2, y + (h - 8) / 2, DARK_ON_CYAN, false);
        } else {
            g.m_280509_(x, y, x + w, y + h, hovered ? 0x1A22D3EE : 0x0AFFFFFF);
            outline(g, x, y, w, h, hovered ? 0x6622D3EE : CARD_LINE);
            g.m_280056_(this.f_96547_, label, x + (w - this.f_96547_.m_92895_(label)) / 2, y + (h - 8) / 2,
                    hovered ? CYAN : TEXT, false);
        }
    }

    // ---- footer ---------------------------------------------------------
    private void renderFooter(GuiGraphics g, int px, int py, long now) {
        int fy = py + PH - 16;
        g.m_280509_(px + 1, fy - 2, px + PW - 1, fy - 1, CARD_LINE);

        // Alpha swings between 0.1 and 1.0 with a period of 2 * PI * 300, about 1885 ms.
        float blink = (float) (0.55 + 0.45 * Math.sin(now / 300.0));
        g.m_280509_(px + 10, fy + 2, px + 13, fy + 5, com.bravirix.panel.client.PanelAnim.applyAlpha(MINT, blink));

        // The last log time is shown in the system zone, and the message follows it after a
        // 6-pixel gap.
        String ts = java.time.Instant.ofEpochMilli(logAt).atZone(java.time.ZoneId.systemDefault())
                .toLocalTime().format(LOG_FMT);
        g.m_280056_(this.f_96547_, ts, px + 17, fy, CYAN, false);
        g.m_280056_(this.f_96547_, logMsg, px + 17 + this.f_96547_.m_92895_(ts) + 6, fy, MUTED, false);

        String clock = java.time.LocalTime.now().format(CLOCK_FMT);
        // The clock is right-aligned 12 pixels from the panel edge and re-read every frame.
        g.m_280056_(this.f_96547_, clock, px + PW - 12 - this.f_96547_.m_92895_(clock), fy, VIOLET, false);
    }

    // ------------------------------------------------------------------
    // Input
    // ------------------------------------------------------------------
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Left clicks are tested in order: the three cached buttons first, then list rows. Right
        // click anywhere opens the picker. The un-animated panelY is used, matching the layout
        // once the opening slide ends.
        int px = panelX(), py = panelY();

        if (button == 0) {
            // buttons take priority
            if (inRect(bxUpload, byBtn, BTN_W, BTN_H, mouseX, mouseY)) {
                this.f_96541_.m_91152_(new TerminalPickScreen());
                return true;
            }
            // The settings button sits one step, BTN_H + 5 = 23 pixels, below the upload button.
            if (inRect(bxSide, byBtn + BTN_H + 5, BTN_W, BTN_H, mouseX, mouseY)) {
                this.f_96541_.m_91152_(new TerminalSettingsScreen());
                return true;
            }
            if (inRect(bxClose, byBtn + (BTN_H + 5) * 2, BTN_W, BTN_H, mouseX, mouseY)) {
                this.m_7379_();
                return true;
            }

            // left pane list clicks
            int idx = hitRow(px, py, mouseX, mouseY);
            if (idx >= 0) {
                // hitRow has already bounds-checked idx against the same entry list.
                SharedTerminalState.Entry e = ClientTerminalState.entries().get(idx);
                // OP delete
                if (canDelete()) {
                    int dx = deleteBtnX(px + LIST_X_OFF, e.stack);
                    // Rebuilds the row top: list top, plus the visible slot times ROW_H, plus
                    // renderRow's 6-pixel inset. For idx 5 at scroll 3, that is py + 26 + 32 + 54
                    // + 6 = py + 118.
                    int dy = py + HEAD_H + 32 + ((idx - scroll) * ROW_H) + 6;
                    if (inRect(dx, dy, DEL_W, DEL_W, mouseX, mouseY)) {
                        // Only the removal request is sent here. The local list is left untouched,
                        // and the entry stays until the state changes.
                        NetworkHandler.CHANNEL.sendToServer(new com.bravirix.terminal.TerminalRemovePacket(e.id));
                        log("已删除 " + e.stack.m_41786_().getString() + " · 上传者 " + e.owner);
                        return true;
                    }
                }
                // Selection is set before the type branch, so book entries are highlighted as
                // well.
                selectedId = e.id;
                net.minecraft.world.item.ItemStack stack = e.stack;
                // Only these two item types open BookViewScreen on the stack. Any other item just
                // logs its name and owner.
                if (stack.m_41720_() == Items.f_42614_ || stack.m_41720_() == Items.f_42615_) {
                    this.f_96541_.m_91152_(new BookViewScreen(stack));
                    log("打开书籍 · " + stack.m_41786_().getString());
                } else {
                    log("查看 " + stack.m_41786_().getString() + " · 上传者 " + e.owner);
                }
                // The click is consumed even when it only selected the entry.
                return true;
            }
        } else if (button == 1) {
            // Right-click opens the upload picker anywhere
            this.f_96541_.m_91152_(new TerminalPickScreen());
            return true;
        }
        // Left clicks that miss every button and row, and buttons other than 0 and 1, fall through
        // to the superclass.
        return super.m_6375_(mouseX, mouseY, button);
    }

    /**
     * Maps a mouse position to an entry index. my = listTop + 60 gives row 2, and with scroll 3
     * that is index 5. Returns -1 outside the list area or past the last entry.
     */
    private int hitRow(int px, int py, double mx, double my) {
        List<SharedTerminalState.Entry> entries = ClientTerminalState.entries();
        int lx = px + LIST_X_OFF;
        int listTop = py + HEAD_H + 32;
        int listBottom = py + PH - 22;
        if (mx < lx || mx >= lx + LIST_W || my < listTop || my >= listBottom) return -1;
        int row = (int) ((my - listTop) / ROW_H);
        int idx = scroll + row;
        return (idx >= 0 && idx < entries.size()) ? idx : -1;
    }

    private static boolean inRect(int x, int y, int w, int h, double mx, double my) {
        // Half-open bounds: the right and bottom edges are outside, matching the hover tests in
        // rendering.
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        int px = panelX();
        int lx = px + LIST_X_OFF;
        // Only the list column's horizontal span is checked. The (int) cast truncates fractional
        // deltas such as 0.5 to 0, and the next render clamps scroll.
        if (mouseX >= lx && mouseX < lx + LIST_W) {
            scroll -= (int) delta;
            return true;
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Hotbar 1..9 — select the matching hotbar slot
        if (keyCode >= 0x31 && keyCode <= 0x39) {
            // Digit keys 1..9 use ASCII codes 0x31..0x39, so keyCode - 0x31 maps key 1 to 0 and
            // key 9 to 8.
            if (this.f_96541_ != null && this.f_96541_.f_91074_ != null) {
                this.f_96541_.f_91074_.m_150109_().f_35977_ = keyCode - 0x31;
            }
            // The key is consumed even when no player is present.
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_7043_() { return false; } // don't pause the underlying world

    // ------------------------------------------------------------------
    // utils
    // ------------------------------------------------------------------
    private void log(String msg) { this.logMsg = msg; this.logAt = System.currentTimeMillis(); }

    private static String timeStr(long ts) {
        // Formats epoch milliseconds as month-day hour:minute in the system zone, building a new
        // formatter on each call.
        DateTimeFormatter f = DateTimeFormatter.ofPattern("MM-dd HH:mm").withZone(java.time.ZoneId.systemDefault());
        return f.format(java.time.Instant.ofEpochMilli(ts));
    }

    /**
     * Draws a 1-pixel border inside the w by h box, with the four strips overlapping at the
     * corners.
     */
    private static void outline(GuiGraphics g, int x, int y, int w, int h, int col) {
        g.m_280509_(x, y, x + w, y + 1, col);
        g.m_280509_(x, y + h - 1, x + w, y + h, col);
        g.m_280509_(x, y, x + 1, y + h, col);
        g.m_280509_(x + w - 1, y, x + w, y + h, col);
    }

    /**
     * Clamps to 0..1, so delayed animations stay at 0 until their delay has passed.
     */
    private static float clamp01(float v) { return v < 0 ? 0 : Math.min(1, v); }
    /**
     * Cubic ease-out, 1 - (1 - t)^3: t = 0.5 gives 0.875, so most of the motion happens early.
     */
    private static float ease(float t) { float u = 1f - t; return 1f - u * u * u; }
}
