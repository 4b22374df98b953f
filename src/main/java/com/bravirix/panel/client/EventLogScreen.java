/*
 * Shows the area enter and leave log from AreaClientState as a clipped, scrollable list inside a
 * panel. Each frame, render takes a snapshot, turns each entry into one or two rows with
 * buildRows, clamps the shared scroll offset and draws rows from the end of the list downwards on
 * screen. The wheel handler rebuilds the same rows at the same width to find its scroll limit.
 * Embedded mode drops the back button and background and tightens the bottom margin.
 */
package com.bravirix.panel.client;

import com.bravirix.area.client.AreaClientState;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * 区域进出事件日志页。
 *
 * <p>读 {@link AreaClientState#snapshotEvents()} 本地缓冲，<b>最新在前</b>渲染——进入青色、离开灰蓝。
 * 日志区裁剪绘制，可用滚轮滚动。
 */
public class EventLogScreen extends Screen implements Embeddable {

    public boolean embedded;
    /**
     * Setting the flag before initialising lets layout skip the back button.
     */
    @Override public void mountEmbedded(int w, int h) {
        this.embedded = true;
        this.f_96541_ = Minecraft.m_91087_();
        m_6575_(f_96541_, w, h);
    }

    private static final int LEFT = 14;
    private static final int TOP = 50;

    private static final int LINE_H = 10;
    private static final int CYAN = 0xFF59E2C6;
    private static final int GOLD_C = 0xFFFFD23C;
    private static final int TICK = 0xFF44547A;

    /**
     * Counts rows skipped from the end of the row list; 0 puts the last row at the top.
     */
    private int scroll;
    private final Screen backTo;

    public EventLogScreen() { this(null); }

    public EventLogScreen(Screen backTo) {
        super(Component.m_237113_("进出事件"));
        this.backTo = backTo;
    }

    @Override
    protected void m_7856_() {
        if (!embedded) {
            // Returns to the screen given at construction, or to the main panel screen when none
            // was given.
            this.m_142416_(new ThemeButton(f_96543_ / 2 - 50, f_96544_ - 28, 100, 18,
                    Component.m_237113_("返回"), () -> f_96541_.m_91152_(backTo != null ? backTo : com.bravirix.panel.client.ModPanelScreen.mainScreen())));
        }
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        // 嵌入模式不画全屏底；独立模式自绘背景
        if (!embedded) this.m_280273_(g);
        PanelTheme.header(g, f_96547_, f_96543_, "进出事件", "区域进出实时日志 · 青色=进入 · 灰蓝=离开 · 最新在前");

        int panelX = LEFT;
        int panelY = TOP;
        int panelW = f_96543_ - 2 * LEFT;
        int panelH = bottomY() - panelY;
        PanelTheme.panel(g, panelX, panelY, panelW, panelH);
        g.m_280056_(f_96547_, "事件日志", panelX + 4, panelY + 3, GOLD_C, false);

        List<AreaClientState.LogEntry> events = AreaClientState.snapshotEvents();
        // 日志行 = 事件条。按宽度排版：可装下=单行「玩家 进入 [区域]」；
        // 超宽=主体前缀单行（名字+进入/离开）+ 区域名单独一行；仍装不下=逐像素截断。
        List<Row> rows = buildRows(events, panelW);
        // For a 300 px standalone screen the panel is 268 − 50 = 218 tall, the log area 203 and
        // visible 20 rows.
        int logY = panelY + 13, logH = Math.max(0, panelH - 15);
        int visible = Math.max(1, logH / LINE_H);
        int max = Math.max(0, rows.size() - visible);
        // Clamped every frame because the event list can shrink between frames.
        scroll = Math.max(0, Math.min(max, scroll));

        if (events.isEmpty()) {
            g.m_280056_(f_96547_, "（暂无进出事件 · 玩家穿过区域边界后实时记录）", panelX + 4, logY + 2, 0xFF7D5A68, false);
        }
        if (logH > 0) {
            // Clipping keeps long rows and a partial last row inside the panel border; it is
            // turned off before the scrollbar and widgets draw.
            g.m_280588_(panelX + 1, logY, panelX + panelW - 1, logY + logH);
            for (int i = 0; i < visible; i++) {
                // With 30 rows and scroll 2, the first visible line shows index 27.
                int idx = rows.size() - 1 - scroll - i;
                if (idx < 0) break;
                Row r = rows.get(idx);
                int ry = logY + i * LINE_H + 1;
                // 进入/离开分色浅底 + 首行时间戳灰字 + 事件主体进入青/离开灰蓝
                g.m_280509_(panelX + 1, ry - 1, panelX + panelW - 1, ry + LINE_H - 1, r.enter() ? 0x1459E2C6 : 0x14FF5566);
                // Continuation rows have no time, so only their body is drawn, at the same indent.
                if (r.time() != null) g.m_280056_(f_96547_, r.time(), panelX + 4, ry, TICK, false);
                g.m_280056_(f_96547_, r.body(), panelX + r.bodyX(), ry, r.enter() ? CYAN : 0xFFA88492, false);
            }
            g.m_280618_();
        }
        PanelTheme.scrollbar(g, panelX + panelW + 2, logY, logY + logH, rows.size(), visible, scroll);

        super.m_88315_(g, mx, my, pt);
    }

    @Override
    public boolean m_6050_(double mx, double my, double delta) {
        List<AreaClientState.LogEntry> events = AreaClientState.snapshotEvents(); // 用 rows（含换行）算最大滚动——一事件可占 ≤2 行
        int rowCount = buildRows(events, f_96543_ - 2 * LEFT).size();
        int panelH = bottomY() - TOP;
        int visible = Math.max(1, (panelH - 15) / LINE_H);
        int max = Math.max(0, rowCount - visible);
        // Moves one row per wheel notch: a positive delta lowers the offset, showing rows nearer
        // the end of the list; returning true consumes the event.
        scroll = Math.max(0, Math.min(max, scroll - (int) Math.signum(delta)));
        return true;
    }

    /** 一条渲染行：首行带时间戳(time != null) + 主体(bodyX 处)；续行(time == null) 单独缩进占一行的主体。 */
    private record Row(String time, String body, int bodyX, boolean enter) {}

    /** 把事件缓冲按宽度排成行：可装下=单行；超宽=主体前缀单行+区域换行；装不下的部分逐像素截断。 */
    private List<Row> buildRows(List<AreaClientState.LogEntry> events, int panelW) {
        List<Row> rows = new ArrayList<>(events.size());
        for (AreaClientState.LogEntry e : events) {
            int tw = f_96547_.m_92895_(e.time());
            int bodyX = 4 + tw + 6;
            // A 372 px panel with a 30 px time gives bodyX 40 and avail 328 for the body.
            int avail = (panelW - bodyX) - 4;
            String action = e.enter() ? " 进入 " : " 离开 ";
            String region = "[" + e.region() + "]";
            if (f_96547_.m_92895_(e.player() + action + region) <= avail) {
                rows.add(new Row(e.time(), e.player() + action + region, bodyX, e.enter())); // 单行
            } else {
                // Both lines are cut to the available width, so a long name or region can still be
                // truncated.
                // render walks the list from the end upwards, so the continuation row is added
                // before its head row and is drawn below it.
                String head = f_96547_.m_92834_(e.player() + action, avail);             // 主体前缀（按像素截断）
                String region2 = f_96547_.m_92834_(region, avail);                       // 区域名单独换行，同缩进同色
                rows.add(new Row(null, region2, bodyX, e.enter()));
                rows.add(new Row(e.time(), head, bodyX, e.enter()));
            }
        }
        return rows;
    }

    /** 滚动可视区底 = 屏幕底留白（嵌入时更紧凑）。 */
    private int bottomY() {
        // The standalone margin of 32 leaves room for the back button placed 28 px above the
        // bottom.
        return f_96544_ - (embedded ? 8 : 32);
    }

    @Override public boolean m_7043_() { return false; }
}
