/*
 * Draws a vote panel whose height follows the candidate count, capped by how many rows fit the
 * window, and lets the player pick a row, abstain or close. The layout helpers work out the panel
 * position and the visible rows from f_96544_ on every call, so drawing, click testing and button
 * placement agree. Clicking a visible row or the abstain button goes through cast, which sets
 * VoteClientState.myChoice locally and sends a VoteCastPacket. The tick method counts down
 * remainingSeconds locally once per 20 ticks and keeps the abstain button and the scroll offset in
 * step with the shared state.
 */
package com.bravirix.vote.client;

import com.bravirix.client.GlassStyle;
import com.bravirix.network.NetworkHandler;
import com.bravirix.vote.VoteCastPacket;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * 投票对话框（现代磨砂玻璃风）：可滚动候选人列表 + 选中态 + 弃票/关闭。
 */
public class VoteScreen extends Screen {

    private static final int PANEL_W = 280;
    private static final int ROW_H = 22;
    private static final int ROW_GAP = 4;
    private static final int HEADER_H = 64;
    private static final int FOOTER_H = 44;
    private static final int PANEL_R = 12;
    private static final int ROW_R = 6;
    /** 屏幕较矮时也至少允许显示的行数 */
    private static final int MIN_VISIBLE_ROWS = 3;

    /**
     * Tick counter that rolls over every 20 ticks to take one second off the shared timer.
     */
    private int tickAccum;
    /**
     * Index of the first candidate shown; clampScroll keeps it within 0..maxScroll().
     */
    private int scrollOffset;
    private Button abstainButton;

    public VoteScreen() {
        super(Component.m_237113_("§l投票"));
    }

    private int rowCount() {
        return VoteClientState.candidates.size();
    }

    /** 可滚动区可显示的行数（受屏高约束）。 */
    private int maxVisibleRows() {
        // This is the height left for rows after a 32-pixel margin, the header and the footer.
        // ROW_GAP is added back because the last row has no gap below it. For example, f_96544_ of
        // 240 gives 240-32-64-44+4 = 104, and 104/26 = 4 rows.
        int avail = this.f_96544_ - 32 - HEADER_H - FOOTER_H + ROW_GAP;
        return Math.max(MIN_VISIBLE_ROWS, avail / (ROW_H + ROW_GAP));
    }

    private int visibleRows() {
        // At least one row slot is reserved even with no candidates, so the panel keeps a list
        // area between its header and footer.
        return Math.min(Math.max(1, rowCount()), maxVisibleRows());
    }

    private int panelHeight() {
        // For example, 4 visible rows give 64 + 4*26 - 4 + 44 = 208 pixels.
        return HEADER_H + visibleRows() * (ROW_H + ROW_GAP) - ROW_GAP + FOOTER_H;
    }

    private int panelY() {
        // The panel is centred vertically but never placed closer than 16 pixels to the top. That
        // limit applies when MIN_VISIBLE_ROWS makes the panel taller than the window.
        return Math.max(16, (this.f_96544_ - panelHeight()) / 2);
    }

    private int maxScroll() {
        return Math.max(0, rowCount() - visibleRows());
    }

    private void clampScroll() {
        if (scrollOffset > maxScroll()) scrollOffset = maxScroll();
        if (scrollOffset < 0) scrollOffset = 0;
    }

    private boolean canVote() {
        return VoteClientState.active && VoteClientState.remainingSeconds > 0;
    }

    @Override
    protected void m_7856_() {
        int cx = this.f_96543_ / 2;
        int py = panelY();
        int ph = panelHeight();
        // Both buttons sit 26 pixels above the panel bottom, inside the footer, on either side of
        // the centre. The abstain button is kept in a field so its enabled flag can be refreshed
        // every tick.
        this.abstainButton = this.m_142416_(
                Button.m_253074_(Component.m_237113_("弃票"), b -> cast(-1))
                        .m_252987_(cx - 104, py + ph - 26, 100, 18)
                        .m_253136_());
        this.m_142416_(
                Button.m_253074_(Component.m_237113_("关闭"), b -> m_7379_())
                        .m_252987_(cx + 4, py + ph - 26, 100, 18)
                        .m_253136_());
        updateAbstainButton();
        clampScroll();
    }

    private void updateAbstainButton() {
        if (this.abstainButton == null) return;
        // Abstain is enabled only while voting is open and a candidate is chosen, since cast
        // ignores a choice equal to the current one.
        this.abstainButton.f_93623_ = canVote() && VoteClientState.myChoice >= 0;
    }

    private void cast(int choice) {
        if (!canVote()) return;
        int old = VoteClientState.myChoice;
        // A repeated pick sends nothing. The local choice is set before the server answers, and
        // the next update message overwrites it with the server's value.
        if (old == choice) return;
        VoteClientState.myChoice = choice;
        NetworkHandler.sendToServer(new VoteCastPacket(choice));
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(g);
        g.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0x66000000);

        int cx = this.f_96543_ / 2;
        int px = cx - PANEL_W / 2;
        int py = panelY();
        int ph = panelHeight();

        // 主投票面板
        GlassStyle.drawFrostedPanel(g, px, py, PANEL_W, ph, PANEL_R);

        // 标题
        String shown = fitTitle(VoteClientState.title);
        g.m_280137_(this.f_96547_, shown, cx, py + 12, 0xFFFFFFFF);

        // 副标题：状态/倒计时
        if (canVote()) {
            g.m_280137_(this.f_96547_, "§7投票进行中", cx, py + 28, 0xFFAAAAAA);
            int remain = VoteClientState.remainingSeconds;
            String cd = "§l剩余 " + remain + " 秒";
            g.m_280137_(this.f_96547_, cd, cx, py + 42, remain <= 10 ? 0xFFFF5555 : 0xFFFFD966);
        } else {
            g.m_280137_(this.f_96547_, "§c§l投票已结束", cx, py + 34, 0xFFFF5555);
        }

        // 分隔线
        GlassStyle.fillRounded(g, px + 14, py + HEADER_H - 6, PANEL_W - 28, 1, 0, 0x33FFFFFF);

        // 清洁处理 scrollOffset 防止溢出
        clampScroll();

        int rows = visibleRows();
        int rx = px + 14;
        int rw = PANEL_W - 28;
        int listTop = py + HEADER_H;

        for (int slot = 0; slot < rows; slot++) {
            int i = scrollOffset + slot;
            // This stops the loop when the list is shorter than the slot count, for example the
            // single slot reserved for zero candidates.
            if (i >= rowCount()) break;
            int ry = listTop + slot * (ROW_H + ROW_GAP);
            boolean selected = VoteClientState.myChoice == i;
            boolean hover = canVote()
                    && mouseX >= rx && mouseX < rx + rw
                    && mouseY >= ry && mouseY < ry + ROW_H;

            // 候选人卡片
            GlassStyle.drawGlassCard(g, rx, ry, rw, ROW_H, ROW_R, selected);
            if (selected) {
                // 选中态高亮覆盖
                GlassStyle.fillRounded(g, rx + 1, ry + 1, rw - 2, ROW_H - 2,
                        Math.max(1, ROW_R - 1), 0x2EFFD98A);
            }
            if (hover) {
                GlassStyle.fillRounded(g, rx, ry, rw, ROW_H, ROW_R, 0x1FFFFFFF);
            }

            // The counts list can be shorter than the candidates list if an update carries fewer
            // entries; any missing index shows 0.
            int count = i < VoteClientState.counts.size() ? VoteClientState.counts.get(i) : 0;
            // 得票数
            String countText = (selected ? "✓ " : "") + count + " 票";
            int countW = this.f_96547_.m_92895_(countText);
            g.m_280056_(this.f_96547_, countText,
                    rx + rw - 8 - countW, ry + 7, selected ? 0xFFFFE08A : 0xFFAAAAAA, true);

            // 候选人名字（自动缩短防溢出）
            int nameMaxW = rw - 16 - countW - 8;
            // The name gets the row width minus 8 pixels of padding on each side and an 8-pixel
            // gap before the right-aligned count text.
            String name = fitText(VoteClientState.candidates.get(i), nameMaxW);
            g.m_280056_(this.f_96547_, name, rx + 8, ry + 7, selected ? 0xFFFFE08A : 0xFFDDDDDD, true);
        }

        // 滚动条
        if (rowCount() > rows) {
            int trackH = rows * (ROW_H + ROW_GAP) - ROW_GAP;
            // The thumb height matches the visible share of the list, with a minimum of 10 pixels.
            // For example, 4 of 10 rows on a 100-pixel track give a 40-pixel thumb, and barY moves
            // through the remaining 60 pixels as scrollOffset goes from 0 to 6.
            int barH = Math.max(10, trackH * rows / rowCount());
            int range = rowCount() - rows;
            int barY = listTop + (trackH - barH) * scrollOffset / Math.max(1, range);
            g.m_280509_(px + PANEL_W - 8, barY, px + PANEL_W - 6, barY + barH, 0x66FFFFFF);
        }

        // 提示文字
        g.m_280137_(this.f_96547_, "§8点击候选人投票，滚轮翻页", cx,
                py + ph - FOOTER_H + 4, 0xFF777777);

        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    /** 将标题截断到面板内可用宽度（防长标题溢出）。 */
    private String fitTitle(String t) {
        if (t == null || t.isEmpty()) return "投票";
        return fitText(t, PANEL_W - 28);
    }

    private String fitText(String t, int maxW) {
        if (t == null || t.isEmpty()) return "";
        if (this.f_96547_.m_92895_(t) <= maxW) return t;
        // Characters are added one at a time while the text so far plus an ellipsis still measures
        // within maxW.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < t.length(); i++) {
            if (this.f_96547_.m_92895_(sb + "…") > maxW) break;
            sb.append(t.charAt(i));
        }
        return sb + "…";
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        if (rowCount() > visibleRows()) {
            int before = scrollOffset;
            // Each wheel event moves one row, whatever the size of delta, and a positive delta
            // scrolls toward the top. The method returns true only when the offset actually
            // changed.
            scrollOffset -= (int) Math.signum(delta);
            clampScroll();
            return before != scrollOffset;
        }
        return false;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // The parent handler sees the click first; if it consumes the click, no row is picked.
        if (super.m_6375_(mouseX, mouseY, button)) return true;
        if (!canVote() || button != 0) return false;
        int cx = this.f_96543_ / 2;
        int px = cx - PANEL_W / 2;
        int py = panelY();
        int rx = px + 14;
        int rw = PANEL_W - 28;
        int listTop = py + HEADER_H;
        int rows = visibleRows();
        if (mouseX < rx || mouseX >= rx + rw || mouseY < listTop) return false;
        int slot = (int) ((mouseY - listTop) / (ROW_H + ROW_GAP));
        // Clicks in the 4-pixel gap below a row are ignored. For example, mouseY 24 pixels below
        // listTop gives slot 0, but the remainder 24 is at least ROW_H of 22, so the click is
        // rejected.
        if (slot < 0 || slot >= rows || (mouseY - listTop) % (ROW_H + ROW_GAP) >= ROW_H) {
            return false;
        }
        int i = scrollOffset + slot;
        if (i < rowCount()) {
            cast(i);
            return true;
        }
        return false;
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        // The countdown runs only while this screen is ticking, and canVote reads the same shared
        // value.
        if (VoteClientState.active && VoteClientState.remainingSeconds > 0) {
            if (++tickAccum >= 20) {
                tickAccum = 0;
                VoteClientState.remainingSeconds--;
            }
        }
        updateAbstainButton();
        clampScroll();
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
