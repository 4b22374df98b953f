/*
 * Shows the client's known regions as a selectable list and, when the panel is not embedded, as a
 * top-down map centred on the local player. Each draw reads the regions, the two selection points
 * and the players from AreaClientState and the client world. Clicks and scroll events use the same
 * layout helpers as the draw code, so hit areas line up with what was drawn. The map and the list
 * share one selection, stored by region name. Create, rename and delete requests go to the server
 * as RegionActionPacket; the list changes only when AreaClientState is updated.
 */
package com.bravirix.panel.client;

import com.bravirix.area.RegionActionPacket;
import com.bravirix.area.client.AreaClientState;
import com.bravirix.item.ModItems;
import com.bravirix.network.NetworkHandler;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * 区域面板 —— 列表 + 平面交互地图（滚轮缩放、点区域选中、多色光点）。
 *
 * <p>可独立打开，也可内嵌为标签页；独立时内容自适应屏幕尺寸（左地图 + 右列表），内嵌时只显示列表。
 */
public class AreaPanelScreen extends Screen implements Embeddable {
    /** 是否作为标签页内嵌（不画全屏遮罩）。 */
    public boolean embedded;
    /** 面板配色（青/金/墨）。 */
    private static final int CYAN = -10886458, CYAN_FILL = 559538886;
    /**
     * embedded is set before m_6575_ is called with w and h, so any layout code reached from that
     * call already takes the embedded branches: list only and an 8 px bottom margin.
     */
    @Override public void mountEmbedded(int w, int h) { this.embedded = true; this.f_96541_ = Minecraft.m_91087_(); this.m_6575_(this.f_96541_, w, h); }
    private static final int GOLD_C = -11716, TICK = -12299142, GRID = 352321535;
    /** 地图上不在选中区域内的玩家名字颜色。 */
    private static final int OUT_NAME = -7364412;

    /**
     * Player dot colours: a player's name hash picks one entry, so a given name keeps the same
     * colour on every draw.
     */
    private static final int[] PALETTE =
            { -43674, -10901761, -11716, -4944641, -8529062, -25252 };

    private static final int LEFT = 14;
    private static final int MAP_Y = 50;       // 地图/名称输入框 上边
    /**
     * Pixels per block for each zoom level; zoomIdx indexes this array and is clamped to 0..2 by
     * the scroll handler.
     */
    private static final int[] ZOOMS = { 2, 4, 8 };
    private static final int REGION_ROW_H = 12;
    /**
     * Width in pixels of the square delete cell at the right end of each list row.
     */
    private static final int DEL2_W = 12;
    /** 删除二次确认窗口。 */
    private static final long DELETE_CONFIRM_MS = 3000L;

    private EditBox nameBox;
    private ThemeButton createBtn, renameBtn, deleteBtn;

    private int zoomIdx = 1;                    // 默认 4 px/格
    private String selectedName;                // 地图/列表共享选中（可 null）
    private int listScroll;                     // 右栏滚动
    private int listRows = 5;                   // 右栏可见行（随窗口变，由 adjustLayout 计算）
    private String pendingDeleteName;           // 二次确认：待删区域名（null=未准备）
    private long pendingDeleteMs;               // 二次确认：准备删除时刻

    public AreaPanelScreen() {
        super(Component.m_237113_("区域"));
    }

    // ---- 自适应版式 ----

    /** 窗口内容宽（留 14 边距）。 */
    private int contentW() {
        return this.f_96543_ - LEFT * 2;
    }

    /** 非内嵌时启用地图（左地图 + 右列表）。 */
    private boolean useMap() { return !embedded; }

    /** 列表栏 X/宽（双列 → 右栏；否则整行）。 */
    private int cardX() { return useMap() ? rightX() : LEFT; }
    private int cardW() { return useMap() ? rightW() : contentW(); }
    /** 右栏宽（内容宽的 32%，限 150~200，并给地图至少留 92；最低 120）。 */
    private int rightW() { int rw = Mth.m_14045_(contentW() * 32 / 100, 150, 200); rw = Math.min(rw, contentW() - 92); return Math.max(120, rw); }
    private int mapX() { return LEFT; }
    /** 地图宽 = 内容宽 − 右栏宽 − 间距（不设固定上限，自然吃满左栏）。 */
    private int mapW() { return contentW() - rightW() - 12; }
    /** 地图高 = 可用区底边 − 地图上边 − 10（最低 30）。 */
    private int mapH() { return Math.max(30, bottomY() - MAP_Y - 10); }
    /**
     * The list column starts 12 px right of the map. Example: a content width of 400 gives rightW
     * = max(120, min(clamp(128, 150, 200), 308)) = 150, mapW = 400 - 150 - 12 = 238, and rightX =
     * 14 + 238 + 12 = 264.
     */
    private int rightX() { return LEFT + mapW() + 12; }

    /** 底部按钮/可用区底边（独立时留 32，内嵌时留 8）。 */
    private int bottomY() { return this.f_96544_ - (embedded ? 8 : 32); }
    /** 列表栏顶：位于名称输入框下方。 */
    private int listCardY() { return 68; }
    /**
     * Card height is a 13 px header, listRows rows of 12 px and 6 px of padding, so it depends on
     * the last adjustLayout result.
     */
    private int listCardH() { return 13 + REGION_ROW_H * listRows + 6; }

    /** 按可用高度计算列表可见行数（1~14）。 */
    private void adjustLayout() {
        // 可用高度扣除按钮行与表头/边距后，按 REGION_ROW_H 折算行数
        int avail = (bottomY() - 22) - listCardY() - 19;
        // Example: with f_96544_ = 240 and a standalone panel, bottomY is 208 and avail = 186 - 68
        // - 19 = 99, which gives 8 rows. The card then ends at 68 + 115 = 183, above the buttons
        // at 190.
        this.listRows = Mth.m_14045_(avail / REGION_ROW_H, 1, 14);
    }

    /** 行末删除按钮 [x,y,w,h]（右栏行内）。 */
    private static int[] regionDelRect(int x, int w, int ry) {
        // The cell is inset 3 px from the card's right edge and is 2 px shorter than a row,
        // matching the row background height used in the list.
        return new int[] { x + w - 3 - DEL2_W, ry, DEL2_W, REGION_ROW_H - 2 };
    }

    @Override
    protected void m_7856_() {
        // The name box and the button row use the list column's x and width, so in map mode they
        // sit above and below the list, and embedded they span the full content width.
        int rx = cardX(), rw = cardW();
        this.nameBox = new EditBox(this.f_96547_, rx, MAP_Y, rw, 14, Component.m_237113_("区域名称"));
        this.nameBox.m_94199_(64);
        this.nameBox.m_257771_(Component.m_237113_("区域名称：新建用 / 选中区域后改名用"));
        PanelTheme.styleBox(nameBox);
        this.m_142416_(nameBox);

        // 按钮行：置于可用区底边上方 18px
        int btnY = bottomY() - 18;
        // Four buttons with 3 px gaps: three gaps take 9 px, and each button gets a quarter of
        // what remains.
        int bw = (rw - 9) / 4;
        this.createBtn = this.m_142416_(
                new ThemeButton(rx, btnY, bw, 16, Component.m_237113_("新建"), ThemeButton.Style.PRIMARY, this::sendCreate));
        this.renameBtn = this.m_142416_(
                new ThemeButton(rx + (bw + 3), btnY, bw, 16, Component.m_237113_("重命名"), ThemeButton.Style.NORMAL, this::sendRename));
        // Rename and delete start inactive; the draw code recomputes the active flag of all three
        // action buttons from the selection, the name box and the selection points.
        this.renameBtn.f_93623_ = false;
        this.deleteBtn = this.m_142416_(
                new ThemeButton(rx + (bw + 3) * 2, btnY, bw, 16, Component.m_237113_("删除"), ThemeButton.Style.DANGER, this::onDeleteSelected));
        this.deleteBtn.f_93623_ = false;
        this.m_142416_(new ThemeButton(rx + (bw + 3) * 3, btnY, bw, 16, Component.m_237113_("事件日志"),
                ThemeButton.Style.NORMAL, this::openEventLog));

        // Only the standalone panel gets a back button; embedded, the host screen handles
        // navigation.
        if (!embedded) {
            this.m_142416_(new ThemeButton(this.f_96543_ / 2 - 50, this.f_96544_ - 28, 100, 18, Component.m_237113_("返回"),
                    () -> this.f_96541_.m_91152_(ModPanelScreen.mainScreen())));
        }
    }

    // ---- 渲染 ----

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float pt) {
        // The full-screen backdrop is drawn only when standalone, so an embedded panel does not
        // cover the host's background.
        if (!embedded) this.m_280273_(g);
        PanelTheme.header(g, this.f_96547_, this.f_96543_, "区域",
                "框选区域 → 实时检测玩家进出 · 青色=区域 · 金角=区域四角");

        List<AreaClientState.Region> regions = AreaClientState.getRegions();
        int[] p1 = AreaClientState.getP1();
        int[] p2 = AreaClientState.getP2();
        AreaClientState.Region sel = findRegion(regions, selectedName);
        // If the selected name no longer appears in the region list, the selection is cleared
        // here, so later code can treat a non-null selectedName as an existing region.
        if (selectedName != null && sel == null) selectedName = null; // 选中区域已被删

        // Create needs both selection points; the name may be empty, and sendCreate sends it
        // trimmed as typed.
        createBtn.f_93623_ = (p1 != null && p2 != null);
        boolean hasSel = selectedName != null;
        renameBtn.f_93623_ = hasSel && !nameBox.m_94155_().trim().isEmpty();
        deleteBtn.f_93623_ = hasSel;
        // The delete button reads 确认? only while the armed name is the selected one and less than
        // DELETE_CONFIRM_MS has passed. Once 3 s pass, the label reverts without any state change.
        boolean delPending = hasSel && selectedName.equals(pendingDeleteName)
                && System.currentTimeMillis() - pendingDeleteMs < DELETE_CONFIRM_MS;
        deleteBtn.m_93666_(Component.m_237113_(delPending ? "确认?" : "删除"));

        renderStatusLine(g, p1, p2, sel);

        if (useMap()) {
            int zoom = ZOOMS[zoomIdx];
            double[] origin = mapOrigin(zoom);
            renderMap(g, regions, sel, origin, zoom, mouseX, mouseY);
        }

        // Rows are recomputed before the list is drawn, so a height change is reflected on the
        // same draw.
        adjustLayout();
        renderRegionListCard(g, regions, mouseX, mouseY);

        super.m_88315_(g, mouseX, mouseY, pt);
    }

    /** 顶部状态行：点1/点2 状态 → 左；操作提示 → 右，不遮挡。选中区域时附名称/尺寸/在场人数。 */
    private void renderStatusLine(GuiGraphics g, int[] p1, int[] p2, AreaClientState.Region sel) {
        String pts = "点1 " + pointText(p1) + " · 点2 " + pointText(p2);
        if (sel != null) {
            pts += " · 选中 " + sel.name() + " · "
                    + (sel.x2() - sel.x1() + 1) + "×" + (sel.z2() - sel.z1() + 1) + "格 · "
                    + sel.occupants().size() + "人";
        }
        String hint = "手持选择器 左键=点1 右键=点2 Shift右键=开面板";
        // The hint is truncated to half the width first; the status text then gets whatever
        // remains after the hint, the margins and a 10 px gap, so the two never overlap.
        hint = f_96547_.m_92834_(hint, this.f_96543_ / 2); // 提示单行，超宽截断
        int hintW = f_96547_.m_92895_(hint);
        pts = f_96547_.m_92834_(pts, this.f_96543_ - LEFT * 2 - hintW - 10);
        g.m_280056_(this.f_96547_, pts, LEFT, 38, (p1 != null && p2 != null) ? -992029 : -8562072, false);
        g.m_280056_(this.f_96547_, hint, this.f_96543_ - LEFT - hintW, 38, -5733230, false);
    }

    // ---- 地图 ----

    private void renderMap(GuiGraphics g, List<AreaClientState.Region> regions,
                           AreaClientState.Region sel, double[] origin, int zoom, int mouseX, int mouseY) {
        // The helper line below the panel uses y + h + 2, so it sits just under the map's frame.
        int x = mapX(), y = MAP_Y, w = mapW(), h = mapH();
        PanelTheme.panel(g, x, y, w, h);
        g.m_280056_(this.f_96547_, "滚轮缩放 " + zoom + "px/格 · 点地图区域选中", x + 2, y + h + 2, -5733230, false);

        double ox = origin[0], oz = origin[1];
        String dim = currentDim();
        AreaClientState.Region hover = null;
        g.m_280588_(x + 1, y + 1, x + w - 1, y + h - 1);

        // With the listed ZOOMS every level passes this test, so a line is drawn every 4 blocks at
        // each zoom. Starting at floor(ox/4)*4 aligns lines to world multiples of 4 rather than to
        // the screen edge.
        if (zoom * 4 >= 6) {
            for (int wx = (int) Math.floor(ox / 4.0) * 4; ; wx += 4) {
                int sx = x + (int) Math.round((wx - ox) * zoom);
                if (sx > x + w) break;
                if (sx >= x) g.m_280509_(sx, y + 1, sx + 1, y + h - 1, GRID);
            }
            for (int wz = (int) Math.floor(oz / 4.0) * 4; ; wz += 4) {
                int sz = y + (int) Math.round((wz - oz) * zoom);
                if (sz > y + h) break;
                if (sz >= y) g.m_280509_(x + 1, sz, x + w - 1, sz + 1, GRID);
            }
        }
        // Coordinate labels every 8 blocks appear only at 4 and 8 px per block; at 2 px per block,
        // 8*2 = 16 < 24. The stop margins of 10 and 9 px keep labels inside the frame.
        if (zoom * 8 >= 24) {
            for (int wx = (int) Math.floor(ox / 8.0) * 8; ; wx += 8) {
                int sx = x + (int) Math.round((wx - ox) * zoom);
                if (sx > x + w - 10) break;
                if (sx >= x) g.m_280056_(this.f_96547_, String.valueOf(wx), sx + 2, y + 2, TICK, false);
            }
            for (int wz = (int) Math.floor(oz / 8.0) * 8; ; wz += 8) {
                int sz = y + (int) Math.round((wz - oz) * zoom);
                if (sz > y + h - 9) break;
                if (sz >= y) g.m_280056_(this.f_96547_, String.valueOf(wz), x + 2, sz + 2, TICK, false);
            }
        }

        ItemStack icon = new ItemStack(ModItems.AREA_SELECTOR.get());
        for (AreaClientState.Region r : regions) {
            if (!dim.equals(r.dim())) continue;
            int[] rc = regionRect(r, ox, oz, zoom);
            int rx1 = rc[0], rz1 = rc[1], rx2 = rc[2], rz2 = rc[3];
            // Regions from other dimensions and those whose screen box lies fully outside the map
            // are skipped before any drawing.
            if (rx2 < x || rx1 > x + w || rz2 < y || rz1 > y + h) continue;

            boolean isSel = sel != null && sel.name().equals(r.name());
            g.m_280509_(rx1, rz1, rx2, rz2, CYAN_FILL);
            int stroke = isSel ? -8589092 : CYAN;
            g.m_280509_(rx1, rz1, rx2, rz1 + 1, stroke);
            g.m_280509_(rx1, rz2 - 1, rx2, rz2, stroke);
            g.m_280509_(rx1, rz1, rx1 + 1, rz2, stroke);
            g.m_280509_(rx2 - 1, rz1, rx2, rz2, stroke);

            // Corner arm length scales with zoom: 2 px/block gives 6, 4 gives 12, and 8 gives 24,
            // clamped to 14. The selected region gets thicker arms.
            int len = Mth.m_14045_(zoom * 3, 6, 14);
            int th = isSel ? 3 : 2;
            int gold = isSel ? -6776 : GOLD_C;
            corner(g, rx1, rz1, 1, 1, len, th, gold);
            corner(g, rx2, rz1, -1, 1, len, th, gold);
            corner(g, rx1, rz2, 1, -1, len, th, gold);
            corner(g, rx2, rz2, -1, -1, len, th, gold);

            // The centre icon is drawn only when the box is at least 8 px in both directions, so
            // tiny regions are not covered by a 16 px icon.
            if (rx2 - rx1 >= 8 && rz2 - rz1 >= 8) {
                g.m_280480_(icon, (rx1 + rx2) / 2 - 8, (rz1 + rz2) / 2 - 8);
            }
            // Later regions overwrite hover, so with overlapping boxes the tooltip shows the last
            // one in list order.
            if (inRect(mouseX, mouseY, rx1, rz1, rx2 - rx1, rz2 - rz1)) hover = r;
        }

        if (f_96541_.f_91073_ != null && f_96541_.f_91074_ != null) {
            for (Player pl : f_96541_.f_91073_.m_6907_()) {
                // Other players are matched against the local player by UUID and skipped here; the
                // local player is drawn afterwards as a separate dot with its own colour.
                if (pl.m_20148_().equals(f_96541_.f_91074_.m_20148_())) continue;
                int px = x + (int) Math.round((pl.m_20185_() - ox) * zoom);
                int pz = y + (int) Math.round((pl.m_20189_() - oz) * zoom);
                // An 8 px margin lets a dot just outside the frame still be drawn partly, so a
                // player does not vanish abruptly at the edge.
                if (px < x - 8 || px > x + w + 8 || pz < y - 8 || pz > y + h + 8) continue;
                int color = PALETTE[Math.abs(pl.m_36316_().getName().hashCode()) % PALETTE.length];
                // A player counts as inside only for the selected region and only in the same
                // dimension; inside, insideRegion checks whole-block X, Y and Z bounds.
                boolean inside = sel != null && dim.equals(sel.dim()) && insideRegion(sel, pl);
                if (inside) ring(g, px, pz, 5, color);
                dot(g, px, pz, 3, color);
                g.m_280056_(this.f_96547_, f_96547_.m_92834_(pl.m_36316_().getName(), 60), px + 8, pz - 4, inside ? CYAN : OUT_NAME, false);
            }
            // mapOrigin centres on this player plus 0.5, so this dot sits near the middle of the
            // map.
            int lx = x + (int) Math.round((f_96541_.f_91074_.m_20185_() - ox) * zoom);
            int lz = y + (int) Math.round((f_96541_.f_91074_.m_20189_() - oz) * zoom);
            dot(g, lx, lz, 3, -1);
            g.m_280056_(this.f_96547_, f_96541_.f_91074_.m_36316_().getName(), lx + 8, lz - 4, -7186, false);
        }
        g.m_280618_();

        // The tooltip is clamped so it stays within the map's horizontal and vertical bounds.
        if (hover != null && inRect(mouseX, mouseY, x, y, w, h)) {
            String tip = hover.name() + " · " + (hover.x2() - hover.x1() + 1) + "×" + (hover.z2() - hover.z1() + 1) + "格";
            int tw = f_96547_.m_92895_(tip) + 8;
            // tx is clamped between the map's left edge and x + w - tw; ty is clamped to leave the
            // 12 px tooltip height above the bottom edge.
            int tx = Mth.m_14045_(mouseX + 4, x, x + w - tw), ty = Mth.m_14045_(mouseY + 4, y, y + h - 12);
            g.m_280509_(tx, ty, tx + tw, ty + 12, -536870912);
            g.m_280509_(tx, ty, tx + tw, ty + 1, -11916490);
            g.m_280509_(tx, ty + 11, tx + tw, ty + 12, -11916490);
            g.m_280056_(this.f_96547_, tip, tx + 4, ty + 2, CYAN, false);
        }
    }

    // ---- 右：区域列表（面板 + 表头 + 行 + 滚动条 + 详情提示）----

    private void renderRegionListCard(GuiGraphics g, List<AreaClientState.Region> regions, int mouseX, int mouseY) {
        int x = cardX(), y = listCardY(), w = cardW(), h = listCardH();
        PanelTheme.panel(g, x, y, w, h);
        g.m_280056_(this.f_96547_, "区域列表", x + 4, y + 3, GOLD_C, false);
        int listTop = y + 13;
        int maxScroll = Math.max(0, regions.size() - listRows);
        // Scroll is re-clamped on every draw, so if regions are deleted and the list shrinks, the
        // view falls back to valid rows. Example: 3 regions with 8 rows gives maxScroll 0.
        listScroll = Math.max(0, Math.min(maxScroll, listScroll));
        if (regions.isEmpty()) {
            g.m_280056_(this.f_96547_, "（暂无区域 · 选点后新建）", x + 4, listTop + 1, -8562072, false);
        }
        AreaClientState.Region hovRegion = null;
        // Only rows from listScroll up to listRows or the list end are drawn, whichever comes
        // first.
        for (int i = 0; i < listRows && listScroll + i < regions.size(); i++) {
            AreaClientState.Region r = regions.get(listScroll + i);
            int ry = listTop + i * REGION_ROW_H;
            int rh = REGION_ROW_H - 2;
            boolean isSel = r.name().equals(selectedName);
            boolean hov = inRect(mouseX, mouseY, x + 1, ry, w - 2, rh);
            PanelTheme.listRow(g, x + 1, ry, w - 2, rh, isSel, hov);
            if (hov) hovRegion = r;
            // 行末独立小方删除（二次确认）
            int[] del = regionDelRect(x, w, ry);
            // Each row checks the armed name itself, so the 3 s confirm state also shows on rows
            // armed with nothing selected.
            boolean pending = r.name().equals(pendingDeleteName)
                    && System.currentTimeMillis() - pendingDeleteMs < DELETE_CONFIRM_MS;
            boolean delHov = inRect(mouseX, mouseY, del[0], del[1], del[2], del[3]);
            g.m_280509_(del[0], del[1], del[0] + del[2], del[1] + del[3],
                    pending ? -41094 : (delHov ? -10736061 : -14872554));
            String dl = pending ? "!" : "删";
            g.m_280056_(this.f_96547_, dl, del[0] + (del[2] - f_96547_.m_92895_(dl)) / 2, del[1] + 1,
                    pending ? -7186 : -8562072, false);
            // 右对齐 尺寸·人数
            String meta = (r.x2() - r.x1() + 1) + "×" + (r.z2() - r.z1() + 1) + "格·"
                    + r.occupants().size() + "人";
            int metaW = f_96547_.m_92895_(meta);
            // The name gets the width left after padding, the delete cell, the size text and a
            // gap, but never less than 20 px, even if that overlaps the size text.
            int nameMax = Math.max(20, w - 10 - DEL2_W - metaW - 6);
            g.m_280056_(this.f_96547_, f_96547_.m_92834_(r.name(), nameMax),
                    x + 4, ry, isSel ? GOLD_C : -992029, false);
            g.m_280056_(this.f_96547_, meta, del[0] - 4 - metaW, ry, -5733230, false);
        }
        PanelTheme.scrollbar(g, x + w + 2, listTop, y + h - 2, regions.size(), listRows, listScroll);

        // hover 区域 详情提示（座标/格数/在场/维度）
        if (hovRegion != null) {
            AreaClientState.Region r = hovRegion;
            String l1 = "A(" + r.x1() + ", " + r.y1() + ", " + r.z1() + ") → B(" + r.x2() + ", " + r.y2() + ", " + r.z2() + ")";
            String l2 = (r.x2() - r.x1() + 1) + "×" + (r.z2() - r.z1() + 1) + "格 · "
                    + r.occupants().size() + "人 · " + r.dim();
            int tw = Math.max(f_96547_.m_92895_(l1), f_96547_.m_92895_(l2)) + 8;
            // The detail tooltip stays within the full screen width; if it would run past the
            // bottom, it is moved to 24 px above the cursor.
            int tx = Mth.m_14045_(mouseX + 6, 0, this.f_96543_ - tw);
            int ty = mouseY + 12;
            if (ty + 22 > this.f_96544_) ty = mouseY - 24;
            g.m_280509_(tx, ty, tx + tw, ty + 22, -536870912);
            g.m_280056_(this.f_96547_, l1, tx + 4, ty + 2, CYAN, false);
            g.m_280056_(this.f_96547_, f_96547_.m_92834_(l2, tw - 8), tx + 4, ty + 12, -5733230, false);
        }
    }

    // ---- 交互 ----

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Only button 0 is handled here; other buttons go straight to the superclass.
        if (button != 0) return super.m_6375_(mouseX, mouseY, button);
        // Any button-0 click inside the map is consumed: on a region it selects that region and
        // copies its name into the box for renaming, and on empty space it clears the selection.
        if (useMap() && isInMap(mouseX, mouseY)) {
            int zoom = ZOOMS[zoomIdx];
            double[] origin = mapOrigin(zoom);
            AreaClientState.Region hit = regionAt(mouseX, mouseY, origin, zoom);
            selectedName = (hit != null) ? hit.name() : null;
            if (hit != null) nameBox.m_94144_(hit.name());
            return true;
        }
        if (isInRect(mouseX, mouseY, cardX(), listCardY(), cardW(), listCardH())) {
            adjustLayout();
            List<AreaClientState.Region> regions = AreaClientState.getRegions();
            int listTop = listCardY() + 13;
            // 按行高换算命中的可见行
            int idx = (mouseY >= listTop) ? (int) ((mouseY - listTop) / REGION_ROW_H) : -1;
            if (idx >= 0 && idx < listRows && listScroll + idx < regions.size()) {
                AreaClientState.Region r = regions.get(listScroll + idx);
                // A click in a row's delete cell arms or confirms deletion without changing the
                // selection; anywhere else in the row selects it.
                int[] del = regionDelRect(cardX(), cardW(), listTop + idx * REGION_ROW_H);
                if (inRect(mouseX, mouseY, del[0], del[1], del[2], del[3])) {
                    onDeleteClick(r.name());
                } else {
                    selectedName = r.name();
                    nameBox.m_94144_(r.name());
                }
                return true;
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // listRows is refreshed first, so the scroll limit below uses the current height.
        adjustLayout();
        if (useMap() && isInMap(mouseX, mouseY)) {
            // A positive delta zooms in one level and a negative one zooms out, clamped to the
            // ends of ZOOMS.
            zoomIdx = Mth.m_14045_(zoomIdx + (delta > 0 ? 1 : -1), 0, ZOOMS.length - 1);
            return true;
        }
        if (isInRect(mouseX, mouseY, cardX(), listCardY(), cardW(), listCardH())) {
            int maxScroll = Math.max(0, AreaClientState.getRegions().size() - listRows);
            // Each scroll event moves one row, with the opposite sign to delta, and is clamped to
            // 0..regions - listRows.
            listScroll = Math.max(0, Math.min(maxScroll, listScroll - (int) Math.signum(delta)));
            return true;
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }

    /** 事件日志：内嵌时切换主面板的页，独立时直接打开。 */
    private void openEventLog() {
        if (embedded) {
            // Embedded, the page is switched only when f_91080_ holds an XqPanelJavaScreen;
            // otherwise the click does nothing.
            if (f_96541_.f_91080_ instanceof XqPanelJavaScreen main) {
                main.switchPage(new EventLogScreen(), "进出事件");
            }
        } else {
            f_96541_.m_91152_(new EventLogScreen(this));
        }
    }

    /** 删除：首击=待确认、3 秒内再击=发删；超时自动取消。 */
    private void onDeleteClick(String name) {
        if (name == null) return;
        long now = System.currentTimeMillis();
        // The second click must name the same region within 3000 ms; example: armed at t = 1000, a
        // click at 3500 deletes, but a click at 4200 only re-arms with a new time.
        if (name.equals(pendingDeleteName) && now - pendingDeleteMs < DELETE_CONFIRM_MS) {
            send(new RegionActionPacket(RegionActionPacket.TYPE_DELETE, name, ""));
            pendingDeleteName = null;
            // Clearing the selection right away disables rename and delete until the server's new
            // region list arrives.
            if (name.equals(selectedName)) selectedName = null;
        } else {
            pendingDeleteName = name;
            pendingDeleteMs = now;
        }
    }

    private void onDeleteSelected() {
        onDeleteClick(selectedName);
    }

    private void sendCreate() {
        // After sending, the box is cleared so the next create starts empty. Rename keeps its
        // text.
        send(new RegionActionPacket(RegionActionPacket.TYPE_CREATE, nameBox.m_94155_().trim(), ""));
        nameBox.m_94144_("");
    }

    private void sendRename() {
        if (selectedName == null) return;
        String newName = nameBox.m_94155_().trim();
        if (newName.isEmpty()) return;
        // The packet carries the old name and the new one; the local selection still holds the old
        // name, so it is cleared on the next draw if the renamed list no longer contains it.
        send(new RegionActionPacket(RegionActionPacket.TYPE_RENAME, selectedName, newName));
    }

    private void send(RegionActionPacket pkt) {
        // Any Throwable from sending is swallowed, so a failed request leaves the screen unchanged
        // and shows no message.
        try {
            NetworkHandler.sendToServer(pkt);
        } catch (Throwable ignored) {
            // 发送失败时忽略
        }
    }

    // ---- 几何 ----

    /** 地图左上角对应的世界坐标 [X, Z]（以玩家为中心）。 */
    private double[] mapOrigin(int zoom) {
        double px = (f_96541_.f_91074_ != null) ? f_96541_.f_91074_.m_20185_() : 0;
        double pz = (f_96541_.f_91074_ != null) ? f_96541_.f_91074_.m_20189_() : 0;
        // The origin is chosen so the player's block centre lands mid-map. Example: x = 100.3,
        // mapW 238, zoom 4 gives 100.8 - 29.75 = 71.05.
        return new double[] { px + 0.5 - mapW() / (2.0 * zoom), pz + 0.5 - mapH() / (2.0 * zoom) };
    }

    /** 区域屏幕包围 [minX,minZ,maxX,maxZ]。 */
    private int[] regionRect(AreaClientState.Region r, double ox, double oz, int zoom) {
        // Block bounds are inclusive, so the right and bottom edges use x2 + 1 and z2 + 1.
        // Example: x1 = 10 and x2 = 12 span 3 blocks, 12 px at zoom 4; floor and ceil round
        // outward so edges never shrink.
        int x = mapX();
        return new int[] {
            x + (int) Math.floor((r.x1() - ox) * zoom),
            MAP_Y + (int) Math.floor((r.z1() - oz) * zoom),
            x + (int) Math.ceil((r.x2() + 1 - ox) * zoom),
            MAP_Y + (int) Math.ceil((r.z2() + 1 - oz) * zoom)
        };
    }

    /**
     * Unlike hover, the first region in list order containing the point wins, and regions in other
     * dimensions are ignored.
     */
    private AreaClientState.Region regionAt(double mouseX, double mouseY, double[] origin, int zoom) {
        String dim = currentDim();
        for (AreaClientState.Region r : AreaClientState.getRegions()) {
            if (!dim.equals(r.dim())) continue;
            int[] rc = regionRect(r, origin[0], origin[1], zoom);
            if (inRect(mouseX, mouseY, rc[0], rc[1], rc[2] - rc[0], rc[3] - rc[1])) return r;
        }
        return null;
    }

    private String currentDim() {
        // With no level loaded, the overworld id is used, so the map and hit tests show only
        // regions stored under that id.
        if (f_96541_.f_91073_ == null) return "minecraft:overworld";
        return f_96541_.f_91073_.m_46472_().m_135782_().toString();
    }

    private static boolean insideRegion(AreaClientState.Region s, Player pl) {
        if (s == null) return false;
        // Position is floored to block coordinates, so x = -0.5 counts as block -1, and every
        // bound check is inclusive on both ends.
        int bx = Mth.m_14107_(pl.m_20185_()), by = Mth.m_14107_(pl.m_20186_()), bz = Mth.m_14107_(pl.m_20189_());
        return bx >= s.x1() && bx <= s.x2() && by >= s.y1() && by <= s.y2() && bz >= s.z1() && bz <= s.z2();
    }

    private static AreaClientState.Region findRegion(List<AreaClientState.Region> regions, String name) {
        if (name == null) return null;
        // Names are matched exactly; the first match is returned.
        for (AreaClientState.Region r : regions) if (r.name().equals(name)) return r;
        return null;
    }

    private static void corner(GuiGraphics g, int x, int y, int dx, int dy, int len, int th, int color) {
        // dx and dy give the directions the two arms extend from the corner; example: at the
        // top-right, dx = -1 runs the horizontal arm left from rx2.
        if (dx > 0) g.m_280509_(x, y, x + len, y + th, color); else g.m_280509_(x - len, y, x, y + th, color);
        if (dy > 0) g.m_280509_(x, y, x + th, y + len, color); else g.m_280509_(x, y - len, x + th, y, color);
    }

    private static void dot(GuiGraphics g, int cx, int cy, int r, int color) {
        for (int dy = -r; dy <= r; dy++) {
            // Each row dy spans ±round(sqrt(r² - dy²)); for r = 3, row 0 is 7 px wide and rows ±3
            // are a single pixel.
            int hw = (int) Math.round(Math.sqrt(r * r - dy * dy));
            g.m_280509_(cx - hw, cy + dy, cx + hw + 1, cy + dy + 1, color);
        }
    }

    private static void ring(GuiGraphics g, int cx, int cy, int r, int color) {
        for (int dy = -r; dy <= r; dy++) {
            int hw = (int) Math.round(Math.sqrt(r * r - dy * dy));
            // Uses the same row widths as dot, but draws only the left and right end pixels, which
            // leaves a hollow outline.
            g.m_280509_(cx - hw, cy + dy, cx - hw + 1, cy + dy + 1, color);
            g.m_280509_(cx + hw, cy + dy, cx + hw + 1, cy + dy + 1, color);
        }
    }

    private boolean isInMap(double mx, double my) {
        return inRect(mx, my, mapX(), MAP_Y, mapW(), mapH());
    }

    private static boolean isInRect(double mx, double my, int x, int y, int w, int h) {
        return inRect(mx, my, x, y, w, h);
    }

    private static boolean inRect(double mx, double my, int x, int y, int w, int h) {
        // Left and top edges are inclusive and right and bottom edges exclusive, so rectangles
        // placed edge to edge never both match one point.
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    private static String pointText(int[] p) {
        // Missing points show as 未设置; set points show all three coordinates.
        return (p == null) ? "未设置" : "(" + p[0] + ", " + p[1] + ", " + p[2] + ")";
    }

    /**
     * Returns false on every call, whatever the panel's state.
     */
    @Override
    public boolean m_7043_() {
        return false;
    }
}
