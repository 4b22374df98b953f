/*
 * Builds a two-part panel screen: a left sidebar with brand header, search field, five category
 * tabs and a scrollable menu, and a right main area that shows either an intro card for the
 * selected menu item or an embedded feature screen. Items are seeded once in m_7856_, and
 * rebuildVisible filters them into `visible` by the current tab and the search query; rendering
 * and click handling both read `visible`, `menuScroll` and the same layout helpers, so hit boxes
 * match what is drawn. Once `activePage` is set by mountPage, input events in the main area are
 * translated by pageX0() and pageScroll and forwarded to it. Animations are time-based, measured
 * from openMs, menuAnimMs, infoAnimMs and tabAnimMs.
 */
package com.bravirix.panel.client;

import com.bravirix.panel.OpenPanelPacket;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * 小Q企划主面板: 左侧品牌 / 搜索 / 分类 / 菜单, 右侧主区显示选中功能的介绍或嵌入的功能页.
 * 图标为自绘 12x12 像素图, 当前/悬停菜单有强调背景.
 */
public class XqPanelJavaScreen extends Screen {

    // ─── 调色板 ───────────────────────────
    private static final int C_BG       = 0xFF170D12;
    private static final int C_SIDE     = 0xFF241419;
    private static final int C_SIDE2    = 0xFF2F1A22;
    private static final int C_LINE     = 0xFF4A2B36;
    private static final int C_INK      = 0xFFF0DCE3;
    private static final int C_DIM      = 0xFFA88492;
    private static final int C_GOLD     = 0xFFF083AC;
    private static final int C_RED      = 0xFFFF5F7A;
    private static final int C_OLIVE    = 0xFF7A3D58;
    private static final int C_OLIVE2   = 0xFF5C2E43;
    private static final int C_FIELD    = 0xFF1D1016;
    private static final int C_PLACE    = 0xFF7D5A68;
    private static final int C_HOVBRD   = 0xFF6B4351;
    private static final int C_WATER    = 0xFF5F4149;
    private static final int C_LOGO     = 0xFFFFE3EE; // 品牌高亮色 (标题/选中项)
    private static final int C_MID      = 0xFF2A1620;
    private static final int C_MID2     = 0xFF1B0F15;
    private static final int C_GRID     = 0x05FFFFFF;

    // ─── 布局 ─────────────────────────────
    private static final int SIDE_W     = 140;
    private static final int SIDE_W_MIN = 30;
    private static final int SEARCH_Y   = 38;
    private static final int SEARCH_H   = 16;
    private static final int TABS_Y     = 58;
    private static final int TAB_H      = 13;
    private static final int SECT_GAP   = 14;
    private static final int ROW_H      = 14;
    private static final int ICON_S     = 12;

    // 图标类型 (MAPS 下标)
    private static final int IC_MUSIC  = 0;
    private static final int IC_SOUND  = 1;
    private static final int IC_OWNER  = 2;
    private static final int IC_PLAYER = 3;
    private static final int IC_TOOL   = 4;
    private static final int IC_RULES  = 5;
    private static final int IC_HELP   = 6;
    // Tab 栏专用小图标 (更抽象, 便于 5px 尺寸表达)
    private static final int TIC_HOME  = 0; // 主控 = 田字主页
    private static final int TIC_GEM   = 1; // 氛围 = 钻石菱形
    private static final int TIC_BOLT   = 2; // 功能 = 方框中点
    private static final int TIC_GEAR   = 3; // 系统 = 三横档
    private static final int TIC_QUEST  = 4; // 帮助 = ?

    /**
     * A category tab; `name` is also the value stored in the `tab` field and compared against
     * Item.cat when filtering.
     */
    private static final class Tab {
        final String name;
        final String desc;
        final int icon;

        Tab(String name, String desc, int icon) { this.name = name; this.desc = desc; this.icon = icon; }
    }

    /**
     * A menu entry: `cat` must equal a Tab name to show under that tab, `map` indexes MAPS, and
     * `page` is called on every open, so each open mounts whatever screen the supplier returns.
     */
    private static final class Item {
        final String label;
        final String cat;
        final String desc;
        final int color;
        final int map;
        final Supplier<Screen> page;

        Item(String label, String cat, String desc, int color, int map, Supplier<Screen> page) {
            this.label = label; this.cat = cat; this.desc = desc; this.color = color; this.map = map; this.page = page;
        }
    }

    /**
     * Order matters: tabBox lays these out three per row by index, so indexes 0-2 form the first
     * row and 3-4 the second.
     */
    private static final Tab[] TABS = new Tab[]{
            new Tab("主控",  "全部功能",   TIC_HOME),
            new Tab("氛围",  "音乐与音效", TIC_GEM),
            new Tab("功能",  "玩法工具",   TIC_BOLT),
            new Tab("系统",  "服务端管理", TIC_GEAR),
            new Tab("帮助",  "指令手册",   TIC_QUEST)
    };

    // ─── 12x12 像素图标 (#=主色, o=暗, l=亮, .=透明) ─
    private static final String[][] MAPS = {
            /* 0 音乐 */
            {".....##.....", ".....##oo...", ".....##.o...", ".....##.....",
                    ".....##.....", ".....##.....", "..ll.##.....", ".looo##.....",
                    "loo#####....", ".looo##.....", "..ll.##.....", "............"},
            /* 1 音效 */
            {"............", "...##....ll.", "...###...l..", "..#####..ll.",
                    ".#######.l..", ".o######.ll.", ".o######.ll.", ".o######.l..",
                    "..o####..ll.", "...o##...l..", "...oo....ll.", "............"},
            /* 2 物品属性 */
            {"............", "............", "...######...", "..##lll###..",
                    ".#l#ooo##l#.", ".#l#oll##l#.", ".#l#ooo##l#.", "..##lll###..",
                    "...######...", "............", "............", "............"},
            /* 3 自定义 ID / 玩家 / 区域 / 进出事件 */
            {"............", ".##########.", ".#llllllll#.", ".#.###..o.#.",
                    ".#.###..o.#.", ".#.###....#.", ".#....oo..#.", ".#.oooooo.#.",
                    ".#........#.", ".#ooooooo.#.", ".##########.", "............"},
            /* 4 功能开关 */
            {"............", "..########..", ".#llllllll#.", ".#l......l#.",
                    ".#l..oo..l#.", ".#l.oooo.l#.", ".#l.oooo.l#.", ".#l..oo..l#.",
                    ".#l......l#.", "..########..", "............", "............"},
            /* 5 游戏规则 / 倒地与遗体 */
            {"............", ".##########.", ".#llllllll#.", ".#l#....#l#.",
                    ".#l#.oo.#l#.", ".#l#.oo.#l#.", ".#l#....#l#.", ".#l#.oo.#l#.",
                    ".#llllllll#.", ".##########.", "............", "............"},
            /* 6 帮助: ? */
            {"............", ".##########.", ".#llllllll#.", ".#l.####.l#.",
                    ".#l#....#l#.", ".#l#....#l#.", ".#l...##.l#.", ".#l...#..l#.",
                    ".#l...##.l#.", ".#l......l#.", ".#l..##..l#.", ".##########."}
    };

    // ─── 状态 ────────────────────────────
    private final List<Item> items = new ArrayList<>();
    /**
     * Filtered view of `items`, rebuilt on tab or query change; menu drawing, clicks and scrolling
     * all index into this list, not into `items`.
     */
    private final List<Item> visible = new ArrayList<>();
    private String tab = "主控";
    private Item curSel;
    /**
     * Index of the first visible row within `visible`; clamped to 0..size-rows each frame in
     * renderSidebar and on wheel input.
     */
    private int menuScroll;          // 侧边菜单滚动 (项数)

    // 当前打开的功能页 (嵌入到右侧主区). 非 null 时主区 = 该页实时控制面板.
    private Screen activePage;
    private int pageScroll;          // 嵌入页面滚动偏移 (向下为正)
    private static final int PAGE_SCROLL_STEP = 20;

    private String query = "";
    private int caret;                 // 光标位置 (query 的字符下标, 0..query.length)
    private boolean searchFocused;     // 搜索栏默认不聚焦, 点击后聚焦
    private boolean selectAll;         // 聚焦瞬间全选: 任意字符替换 / 退格清空 / ←→ 取消
    private static boolean collapsed = false; // 静态: 折叠状态跨实例保持
    private long openMs;
    // 缓动动画
    private long menuAnimMs, infoAnimMs, tabAnimMs;

    public XqPanelJavaScreen() {
        super(Component.m_237113_("小Q企划"));
    }

    @Override
    protected void m_7856_() {
        // openMs is set only on the first run, so re-running this setup keeps the intro animations
        // from replaying.
        if (openMs == 0) { openMs = System.currentTimeMillis(); menuAnimMs = openMs; infoAnimMs = openMs; }
        // The item list is seeded only while empty, so repeated setup does not duplicate entries;
        // curSel starts on the first item.
        if (items.isEmpty()) {
            items.add(new Item("音乐", "氛围", "服务端流式音乐库 · 全服同步播放与音量控制", 0xFFFF8FB3, IC_MUSIC, MusicPanelScreen::new));
            items.add(new Item("音效", "氛围", "自定义音效叠加播放 · 支持上传与场景触发", 0xFFB98CFF, IC_SOUND, SoundEffectPanelScreen::new));
            items.add(new Item("物品属性", "功能", "为主手物品附上 / 移除 QTE、窥视、鬼化属性", 0xFFFF6D8F, IC_OWNER, PropertiesPanelScreen::new));
            items.add(new Item("自定义 ID", "功能", "设置玩家头顶名牌与 TAB 列表的显示名称", 0xFFF5A0D0, IC_PLAYER, CustomIdPanelScreen::new));
            items.add(new Item("玩家", "功能", "在线玩家头像/血量/饱食度 · 观看视角 · E 开目标背包", 0xFF9AD0E8, IC_PLAYER, PlayerSidebarPanelScreen::new));
            items.add(new Item("区域", "功能", "空间区域框选与进出检测 · 事件日志实时记录", 0xFFE8C476, IC_PLAYER, AreaPanelScreen::new));
            items.add(new Item("进出事件", "功能", "区域进出事件日志 · 最新在前实时记录", 0xFF7CD8C0, IC_PLAYER, EventLogScreen::new));
            items.add(new Item("功能开关面板", "系统", "集中管理模组全部功能的启用与停用", 0xFFE879B9, IC_TOOL, FunctionScreen::new));
            items.add(new Item("游戏规则面板", "系统", "可视化调整游戏规则与数值参数", 0xFF8FD0E8, IC_RULES, GameruleScreen::new));
            items.add(new Item("倒地与遗体", "系统", "玩家倒地救助规则与死亡遗体系统配置", 0xFFE8A0B8, IC_RULES, DownedRulesScreen::new));
            items.add(new Item("帮助 /xq", "帮助", "全部指令与功能说明 · 支持关键词搜索", 0xFFD8B4C8, IC_HELP, HelpScreen::new));
            curSel = items.get(0);
        }
        // Rebuilding also resets menuScroll to 0 and restarts the menu animation clock.
        rebuildVisible();
        // Re-sizes an already mounted embedded page to the current main-area width (f_96543_ minus
        // the sidebar) and f_96544_.
        if (activePage instanceof Embeddable e) e.mountEmbedded(f_96543_ - pageX0(), f_96544_);
    }

    private void rebuildVisible() {
        visible.clear();
        // Matching is a lowercase substring test on the trimmed query, e.g. " id " becomes "id"
        // and matches "自定义 ID"; an empty query keeps every item of the tab.
        String q = query.trim().toLowerCase(Locale.ROOT);
        for (Item it : items) {
            // The "主控" tab shows items of every category; other tabs keep only items whose cat
            // equals the tab name.
            if (!(tab.equals("主控") || it.cat.equals(tab))) continue;
            if (!q.isEmpty() && !it.label.toLowerCase(Locale.ROOT).contains(q)) continue;
            visible.add(it);
        }
        menuScroll = 0;
        menuAnimMs = System.currentTimeMillis();
    }

    // ─── 布局计算 ─────────────────────────
    private int sectionY() { return TABS_Y + TAB_H * 2 + 4; }
    private int menuTop() { return sectionY() + SECT_GAP; }
    /** 某个菜单项在当前滚动下的矩形 {x,y,w,h}. 折叠时收为大图标区. 可能在视口外. */
    private int[] rowBox(int i) {
        // Rows are positioned relative to menuScroll, so a row scrolled above the viewport gets a
        // y above menuTop(); callers only draw and test rows in the visible window.
        int y = menuTop() + (i - menuScroll) * ROW_H;
        if (collapsed) {
            int mw = SIDE_W_MIN, rx = (SIDE_W_MIN - mw) / 2;
            return new int[]{ rx, y, mw, ROW_H - 1 };
        }
        int rx = 4, rw = SIDE_W - 8, rh = ROW_H - 1;
        return new int[]{ rx, y, rw, rh };
    }
    /**
     * Rows that fit between menuTop() and 4px above the burger button, never less than one. With
     * height 240: burger top 210, (210 - 4 - 102) / 14 = 7 rows.
     */
    private int menuVisibleRows(int h) { return Math.max(1, (burgerBox(h)[1] - 4 - menuTop()) / ROW_H); }
    private int sideW() { return collapsed ? SIDE_W_MIN : SIDE_W; }
    /**
     * The collapse button sits 30px above the bottom, centred in the current sidebar width; with
     * the expanded width, x = (140 - 16) / 2 = 62.
     */
    private int[] burgerBox(int h) { int bw = 16, bh = 14, bx = (sideW() - bw) / 2, by = h - 30; return new int[]{ bx, by, bw, bh }; }
    private int[] searchBox() { return new int[]{ 6, SEARCH_Y, SIDE_W - 12, SEARCH_H }; }
    /**
     * Tab width is the label width plus 8px padding on each side; the icon is drawn inside the
     * left padding.
     */
    private int tabW(Tab t) { return 8 + f_96547_.m_92895_(t.name) + 8; }
    private int[] tabBox(int i) {
        // Tabs flow three per row; x accumulates the widths of earlier tabs in the same row plus a
        // 2px gap, so tab 4 starts at 6 + width of tab 3 + 2.
        int col = i % 3, row = i / 3;
        int x = 6;
        for (int c = 0; c < col; c++) x += tabW(TABS[row * 3 + c]) + 2;
        return new int[]{ x, TABS_Y + row * TAB_H, tabW(TABS[i]), TAB_H - 1 };
    }

    // 右主区"进入"按钮, 主控态下用
    private int[] enterBox() {
        // The button is centred horizontally in the main area and placed 22px below the vertical
        // middle, matching where renderMainArea draws it and where the click test looks.
        int w = f_96547_.m_92895_("进 入 ▸") + 24;
        int cx = (sideW() + 2 + f_96543_) / 2;
        return new int[]{ cx - w / 2, f_96544_ / 2 + 22, w, 16 };
    }

    // ─── 动画 ────────────────────────────
    private static float clamp01(float v) { return v < 0 ? 0 : (v > 1 ? 1 : v); }
    /**
     * Cubic ease-out: p = 0.5 gives 1 - 0.5³ = 0.875, so motion is fast at first and settles near
     * the end.
     */
    private static float easeOut(float p) { float q = 1f - p; return 1f - q * q * q; }
    private long el() { return System.currentTimeMillis() - openMs; }
    /** 先下滑再入 — y 偏移从 -4 到 0, 配 easeOut */
    private float[] fadeDown(long delay, long dur) {
        float a = easeOut(clamp01((el() - delay) / (float) dur));
        return new float[]{ a, -(1f - a) * 4f };
    }
    /** 反弹缓动 (侧面板从左飞入, 带弹性) */
    private static float easeOutBack(float p) { float c1 = 0.9f, c3 = c1 + 1f, t = p - 1f; return 1f + c3 * t * t * t + c1 * t * t; }
    /** ARGB 的 alpha 乘以 a */
    private static int withA(int color, float a) {
        // Scales the existing alpha rather than replacing it, e.g. 0xFF at a = 0.5 becomes 127
        // (0x7F); `a` is clamped so overshooting easings cannot wrap the byte.
        int al = (int) (((color >>> 24) & 0xFF) * clamp01(a));
        return (al << 24) | (color & 0x00FFFFFF);
    }

    // ─── 渲染 ────────────────────────────
    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        int W = f_96543_, H = f_96544_;
        // 侧面板从左飞入 (easeOutBack 反弹, 进入弹性)
        float sp = easeOutBack(clamp01((el() - 50) / 500f));
        int sideDx = (int) ((1 - sp) * -sideW());
        g.m_280509_(0, 0, W, H, C_BG);
        // 右主区先画背景, 再画嵌入页面
        renderMainArea(g, W, H, mx, my);
        renderActivePage(g, mx, my, pt);
        // 侧边栏 + 品牌 (内部元素用 sideDx 偏移)
        renderSidebar(g, sideDx, H, mx, my);
        super.m_88315_(g, mx, my, pt);
    }

    // ── 主区: 当前功能图标 + 标题 + 描述 + 大按钮 ──
    private void renderMainArea(GuiGraphics g, int W, int H, int mx, int my) {
        // The main area starts 2px right of the sidebar, leaving room for the divider line drawn
        // by renderSidebar.
        int x0 = sideW() + 2, cw = W - x0;
        if (cw <= 0) return;
        // Vertical gradient drawn one line at a time: it rises from C_BG to C_MID down to 38% of
        // the height, then falls back to C_BG; Math.max guards against division by zero on tiny
        // heights.
        int cy0 = (int)(H * 0.38f);
        for (int y = 0; y < H; y++) {
            int col = (y < cy0) ? lerpColor(C_BG, C_MID, (float) y / Math.max(1, cy0))
                                : lerpColor(C_MID, C_BG, (float) (y - cy0) / Math.max(1, H - cy0));
            g.m_280509_(x0, y, W, y + 1, col);
        }
        for (int i = 0; i < 24; i++) {
            // Inner shadows on both edges of the main area fade over 24 columns: column 0 gets
            // alpha 255·(48/255·0.5) = 24, fading to about 1 at column 23.
            int a = (24 - i) * 2;
            g.m_280509_(x0 + i, 0, x0 + i + 1, H, withA(0xFF000000, a / 255f * 0.5f));
            g.m_280509_(W - 1 - i, 0, W - i, H, withA(0xFF000000, a / 255f * 0.5f));
        }
        for (int gx = x0 + 12; gx < W; gx += 12)
            g.m_280509_(gx, 0, gx + 1, H, C_GRID);
        for (int gy = 12; gy < H; gy += 12)
            g.m_280509_(x0, gy, W, gy + 1, C_GRID);

        // infoAnimMs is reset whenever the selection changes, so the card fades in and slides up
        // from 6px over 300ms each time.
        float ia = easeOut(clamp01((System.currentTimeMillis() - infoAnimMs) / 300f));
        int dy = (int)((1 - ia) * 6);
        int cx = x0 + cw / 2;
        int cyy = H / 2 + dy;
        // The intro card shows only when no page is embedded; once a page is mounted it draws over
        // this area instead.
        if (curSel != null && activePage == null) {
            Item it = curSel;
            // Gentle bob with a 6-second cosine period; bobY ranges from 0 down to -3 (‑1.75·2 =
            // ‑3.5, truncated), lifting the big icon slightly.
            double bob = Math.cos((el() / 6000.0) * Math.PI * 2) ;
            int bobY = (int)(-1.75 * (1 - bob));
            int bigX = cx - 24, bigY = cyy - 64 + bobY;
            // The same icon is drawn twice at scale 4: first as a single-colour translucent shadow
            // offset by (2,3), then in full colour.
            drawPix(g, it.map, it.color, bigX + 2, bigY + 3, 4, 0x73000000);
            drawPix(g, it.map, it.color, bigX, bigY, 4, 0);
            // Label width is doubled because drawScaled renders it at scale 2.
            int lw = f_96547_.m_92895_(it.label) * 2;
            drawScaled(g, it.label, cx - lw / 2, cyy - 10, withA(C_LOGO, ia), 2.0f, true);
            g.m_280056_(f_96547_, it.desc, cx - f_96547_.m_92895_(it.desc) / 2, cyy + 10, withA(C_DIM, ia), false);
            int[] eb = enterBox();
            boolean hover = inRect(mx, my, eb);
            int bg = hover ? C_GOLD : C_SIDE2, fg = hover ? C_SIDE : C_LOGO;
            g.m_280509_(eb[0], eb[1], eb[0] + eb[2], eb[1] + eb[3], withA(bg, ia));
            drawBorder(g, eb[0], eb[1], eb[2], eb[3], 2, withA(C_GOLD, ia));
            // The two 2px corner patches cut the button's border at opposite corners.
            g.m_280509_(eb[0], eb[1], eb[0] + 2, eb[1] + 2, C_MID);
            g.m_280509_(eb[0] + eb[2] - 2, eb[1] + eb[3] - 2, eb[0] + eb[2], eb[1] + eb[3], C_BG);
            g.m_280056_(f_96547_, "进 入 ▸", eb[0] + (eb[2] - f_96547_.m_92895_("进 入 ▸")) / 2, eb[1] + 4, withA(fg, ia), false);
        }
        if (activePage == null) {
            String w1 = "XIAOQ · ", w2 = "PLANNING MOD";
            // w1 is placed so that w1 followed by w2 ends 12px from the right edge, and w2 is
            // drawn on its own at that right edge, so the two pieces join in two colours.
            g.m_280056_(f_96547_, w1, W - f_96547_.m_92895_(w1 + w2) - 12, H - 12, C_WATER, false);
            g.m_280056_(f_96547_, w2, W - f_96547_.m_92895_(w2) - 12, H - 12, C_DIM, false);
        }
    }

    // ── 侧边栏: 品牌 + 搜索 + tabs + 菜单 ──
    private void renderSidebar(GuiGraphics g, int dx, int H, int mx, int my) {
        int sw = sideW();
        // The 3px translucent strip right of the sidebar is drawn first, then covered by the 2px
        // C_LINE divider, leaving a 1px soft shadow.
        g.m_280509_(dx + sw, 0, dx + sw + 3, H, 0x26000000);
        g.m_280509_(dx, 0, dx + sw, H, C_SIDE);
        g.m_280509_(dx + sw, 0, dx + sw + 2, H, C_LINE);
        // Brand, search, tabs and the section header are skipped when collapsed; menu icons and
        // the burger button are drawn in both states.
        if (!collapsed) {
            // 品牌区: 自上而下滑入 (Y 从 -4px 起 + fade)
            float[] hs = fadeDown(350, 400);
            int hy = (int) hs[1];
            drawScaled(g, "小Q企划", dx + 10, 8 + hy, withA(C_LOGO, hs[0]), 2.0f, true);
            drawSpaced(g, "XIAOQ PLANNING", dx + 10, 26 + hy, withA(C_DIM, hs[0]), 2);
            int mrx = dx + sw - 10, lw1 = f_96547_.m_92895_("控制台");
            g.m_280056_(f_96547_, "控制台", mrx - lw1, 8 + hy, withA(C_INK, hs[0]), false);
            // Both arrows and the text are placed using the width of the full combined string, so
            // the group stays right-aligned at mrx.
            int lw2 = f_96547_.m_92895_("▾ 测试模式 ▾");
            g.m_280056_(f_96547_, "▾", mrx - lw2, 18 + hy, withA(C_GOLD, hs[0]), false);
            g.m_280056_(f_96547_, "测试模式", mrx - lw2 + 8, 18 + hy, withA(C_DIM, hs[0]), false);
            g.m_280056_(f_96547_, "▾", mrx - 8, 18 + hy, withA(C_GOLD, hs[0]), false);
            // 搜索栏: 下滑入
            float[] ss = fadeDown(450, 400);
            int[] sb = searchBox();
            sb[1] += (int) ss[1];
            renderSearch(g, dx + sb[0], sb[1], sb[2], sb[3], ss[0]);

            // tabs (2 行×3 列, 整行基线对齐): 下滑入
            float[] ts = fadeDown(550, 400);
            for (int i = 0; i < TABS.length; i++) {
                Tab T = TABS[i];
                // The tab box is shifted by the slide offset and intro offset only for drawing;
                // the click test in m_6375_ uses the plain tabBox.
                int[] tb = tabBox(i); tb[0] += dx; tb[1] += (int) ts[1];
                boolean on = T.name.equals(tab);
                boolean hover = inRect(mx, my, tb);
                if (on || hover) g.m_280509_(tb[0] - 2, tb[1], tb[0] + tb[2] + 2, tb[1] + tb[3] + 1, C_SIDE2);
                int iconC = on ? C_GOLD : C_PLACE;
                int nameC = on ? C_LOGO : (hover ? C_INK : C_DIM);
                drawTabIcon(g, T.icon, tb[0], tb[1] + 4, withA(iconC, ts[0]));
                g.m_280056_(f_96547_, T.name, tb[0] + 8, tb[1] + 3, withA(nameC, ts[0]), false);
                // 选中态下划线由中心向两边展开
                if (on) {
                    // The active tab's underline grows from its centre over 250ms after a tab
                    // switch; fully grown, half equals tb[2] / 2.
                    float up = easeOut(clamp01((System.currentTimeMillis() - tabAnimMs) / 250f));
                    int cxm = tb[0] + (tb[2] + 4) / 2;
                    int half = (int) ((tb[2] + 4 - 4) / 2f * up);
                    g.m_280509_(cxm - half, tb[1] + tb[3] + 1, cxm + half, tb[1] + tb[3] + 3, withA(C_GOLD, ts[0]));
                }
            }
            // 分割线
            g.m_280509_(dx, 86, dx + sw, 88, C_LINE);
            // 列表标题 "◆ 氛围 · 音乐与音效"
            int sy = sectionY();
            // Blinks with a 1600ms period: full opacity for 800ms, 35% for the rest.
            float blink = (el() % 1600) < 800 ? 1 : 0.35f;
            drawDiamond(g, dx + 10, sy + 2, withA(C_RED, blink));
            g.m_280509_(dx + 16, sy + 4, dx + 22, sy + 5, withA(C_RED, blink));
            Tab cur = tabOf(tab);
            int nx = dx + 26;
            g.m_280056_(f_96547_, cur.name, nx, sy, C_INK, false);
            nx += f_96547_.m_92895_(cur.name);
            g.m_280056_(f_96547_, " · " + cur.desc, nx, sy, C_DIM, false);
        }
        if (visible.isEmpty() && !collapsed)
            g.m_280056_(f_96547_, "—— 无匹配功能 ——", dx + 10, menuTop() + 6, C_PLACE, false);

        int menuRows = menuVisibleRows(H);
        // Clamping here keeps menuScroll valid after a resize or a filter change that shrinks
        // `visible`.
        menuScroll = Math.max(0, Math.min(Math.max(0, visible.size() - menuRows), menuScroll));
        for (int i = menuScroll; i < visible.size() && (i - menuScroll) < menuRows; i++) {
            Item it = visible.get(i);
            // Each row animates in 50ms after the previous one, starting at 600ms; the delay uses
            // the list index, so rows scrolled into view later are already settled.
            float e = easeOutBack(clamp01((el() - (600 + i * 50)) / 350f));
            if (e <= 0.01f) continue;
            int[] rb = rowBox(i);
            // Rows slide in from 7px left as e rises; hover testing uses the unshifted position,
            // so the hover area does not move with the animation or the 3px hover shift.
            int rx = dx + rb[0] + (int)((1 - e) * -7);
            int ry = rb[1], rw = rb[2], rh = rb[3];
            boolean hover = inRect(mx, my, dx + rb[0], ry, rw, rh);
            boolean sel = (it == curSel);
            int shift = hover ? 3 : 0; // 悬停右移 3px
            if (sel) {
                // The selected row's background is drawn one column at a time: the first 70%
                // blends C_OLIVE to C_OLIVE2 at alpha 0.92, and the last 30% fades out, e.g. rw
                // 132, px 120: t ≈ 0.909, alpha ≈ 0.92·0.30 ≈ 0.28.
                for (int px = 0; px < rw; px++) {
                    float t = px / (float) rw;
                    int col; float a;
                    if (t < 0.7f) { col = lerpColor(C_OLIVE, C_OLIVE2, t / 0.7f); a = 0.92f; }
                    else { col = C_OLIVE2; a = 0.92f * (1f - (t - 0.7f) / 0.3f); }
                    g.m_280509_(rx + shift + px, ry, rx + shift + px + 1, ry + rh, withA(col, a));
                }
            } else if (hover) {
                g.m_280509_(rx + shift, ry, rx + shift + rw, ry + rh, C_SIDE2);
            }
            // The 3px left accent is gold when selected, the hover border colour when only
            // hovered, and absent when 0.
            int lb = sel ? C_GOLD : (hover ? C_HOVBRD : 0);
            if (lb != 0) g.m_280509_(rx + shift, ry, rx + shift + 3, ry + rh, lb);
            // Hovered icons are raised 2px; when collapsed the icon is centred in the row,
            // otherwise it sits 7px in, with the label at 23px.
            int iy = ry + (rh - ICON_S) / 2 - (hover ? 2 : 0);
            int iconX = rx + shift + (collapsed ? (rw - ICON_S) / 2 : 7);
            if (sel) g.m_280509_(iconX - 1, iy - 1, iconX + ICON_S + 1, iy + ICON_S + 1, 0x26F083AC);
            drawPix(g, it.map, it.color, iconX, iy, 1, 0);
            if (!collapsed)
                g.m_280056_(f_96547_, it.label, rx + shift + 23, ry + (rh - 8) / 2, withA(C_INK, e), false);
        }
        if (visible.size() > menuRows)
            PanelTheme.scrollbar(g, dx + sideW() - 3, menuTop(), menuTop() + menuRows * ROW_H, visible.size(), menuRows, menuScroll);

        int[] bb = burgerBox(H);
        boolean bhover = inRect(mx, my, bb);
        if (bhover) g.m_280509_(bb[0], bb[1], bb[0] + bb[2], bb[1] + bb[3], C_SIDE2);
        int bcol = bhover ? C_LOGO : C_DIM;
        // Three 1px bars 3px apart form the 10×7 collapse glyph, centred in the burger box.
        int blx = bb[0] + (bb[2] - 10) / 2, bly = bb[1] + (bb[3] - 7) / 2;
        g.m_280509_(blx, bly, blx + 10, bly + 1, bcol);
        g.m_280509_(blx, bly + 3, blx + 10, bly + 4, bcol);
        g.m_280509_(blx, bly + 6, blx + 10, bly + 7, bcol);
    }

    private void renderSearch(GuiGraphics g, int x, int y, int w, int h, float alpha) {
        g.m_280509_(x, y, x + w, y + h, withA(C_FIELD, alpha));
        drawBorder(g, x, y, w, h, 2, withA(searchFocused ? C_GOLD : C_LINE, alpha));
        // The magnifier glyph is built from single-pixel rectangles starting 6px in and 5px down
        // inside the field.
        int gx = x + 6, gy = y + 5;
        g.m_280509_(gx + 1, gy, gx + 4, gy + 1, withA(C_DIM, alpha));
        g.m_280509_(gx, gy + 1, gx + 1, gy + 3, withA(C_DIM, alpha));
        g.m_280509_(gx + 4, gy + 1, gx + 5, gy + 3, withA(C_DIM, alpha));
        g.m_280509_(gx + 1, gy + 3, gx + 4, gy + 4, withA(C_DIM, alpha));
        g.m_280509_(gx + 5, gy + 4, gx + 6, gy + 5, withA(C_DIM, alpha));
        g.m_280509_(gx + 6, gy + 5, gx + 7, gy + 6, withA(C_DIM, alpha));
        int tx = x + 16, ty = y + (h - 8) / 2;
        // Text width available: 10px is reserved for padding when idle, 28px when the field is
        // focused or has text.
        int tw = w - 16 - (query.isEmpty() && !searchFocused ? 10 : 28);
        if (query.isEmpty() && !searchFocused) {
            g.m_280056_(f_96547_, "搜索功能…", tx, ty, withA(C_PLACE, alpha), false);
        } else {
            // 光标超出可视区时整体左移 (~光标贴右边缘)
            int caretPx = f_96547_.m_92895_(query.substring(0, Math.min(caret, query.length())));
            int scroll = Math.max(0, caretPx - tw + 4);
            int start = 0;
            int acc = 0;
            while (start < query.length() && acc < scroll) {
                acc += f_96547_.m_92895_(query.substring(start, start + 1)); start++;
            }
            String shown = query.substring(start);
            g.m_280056_(f_96547_, shown, tx, ty, withA(C_INK, alpha), false);
            // 全选高亮
            if (selectAll && !query.isEmpty()) {
                int sw2 = f_96547_.m_92895_(shown);
                g.m_280509_(tx, ty - 1, tx + sw2, ty + 8, 0x4DF083AC); // 半透明强调色
            }
            // 闪烁光标
            if ((el() % 1000) < 500) {
                int cxp = tx + f_96547_.m_92895_(query.substring(start, Math.min(caret, query.length())));
                if (cxp >= tx && cxp <= tx + tw)
                    g.m_280509_(cxp, ty - 1, cxp + 1, ty + 8, C_GOLD);
            }
        }
        // 右角快捷键提示 (聚焦时隐藏)
        if (!searchFocused) {
            String k = "Ctrl+F";
            int kw = f_96547_.m_92895_(k) + 4;
            int kx = x + w - 6 - kw;
            g.m_280509_(kx, y + 4, kx + kw, y + h - 4, withA(C_FIELD, alpha));
            drawBorder(g, kx, y + 4, kw, h - 8, 1, withA(C_LINE, alpha));
            g.m_280056_(f_96547_, k, kx + 2, y + (h - 8) / 2, withA(C_DIM, alpha), false);
        }
    }

    // ─── 嵌入页 (右侧主区 = 对应功能模组的实时控制面板) ────────
    /** 主区左边界 (功能页 GUI-x 0 对应屏幕 x = pageX0). */
    private int pageX0() { return sideW() + 2; }

    /** 挂入一个功能页作为右侧主区内容 (菜单点击 / shortcut 共用). */
    private void mountPage(Screen page) {
        // The page is sized to the main area before it becomes active; opening a page also resets
        // its scroll and drops search focus, so typed keys go to the page.
        if (page instanceof Embeddable e) e.mountEmbedded(f_96543_ - pageX0(), f_96544_);
        activePage = page;
        pageScroll = 0;
        searchFocused = false;
        selectAll = false;
    }

    /** 打开某个 Item 对应的页面. */
    private void openItem(Item it) { if (it != null) mountPage(it.page.get()); }

    /** 选中同名菜单项并挂入指定页面. */
    public void switchPage(Screen page, String label) {
        // Only the first item with an equal label is selected; if none matches, the selection
        // stays as it was but the page is still mounted.
        for (Item it : items) if (it.label.equals(label)) { curSel = it; infoAnimMs = System.currentTimeMillis(); break; }
        mountPage(page);
    }

    /** 切换侧边栏折叠状态. */
    private void toggleCollapsed() {
        // The static field carries the collapsed state to later instances of this screen; the
        // embedded page is remounted because its width changes with sideW().
        collapsed = !collapsed;
        searchFocused = false;
        selectAll = false;
        pageScroll = 0;
        if (activePage instanceof Embeddable e) e.mountEmbedded(f_96543_ - pageX0(), f_96544_);
    }

    /** 按面板编号打开对应功能页, 并选中同名菜单项; 未知编号忽略. */
    public void openEmbedded(byte panel) {
        Screen page; String label;
        switch (panel) {
            // Each known panel id maps to a new screen and the label of its menu item; the label
            // must equal the Item label exactly, or the page opens without moving the selection.
            case OpenPanelPacket.PANEL_GAMERULE -> { page = new GameruleScreen(); label = "游戏规则面板"; }
            case OpenPanelPacket.PANEL_FUNCTION -> { page = new FunctionScreen();     label = "功能开关面板"; }
            case OpenPanelPacket.PANEL_HELP -> { page = new HelpScreen();           label = "帮助 /xq"; }
            case OpenPanelPacket.PANEL_DOWNED -> { page = new DownedRulesScreen(); label = "倒地与遗体"; }
            case OpenPanelPacket.PANEL_AREA -> { page = new AreaPanelScreen(); label = "区域"; }
            default -> { return; }
        }
        for (Item it : items) if (it.label.equals(label)) { curSel = it; infoAnimMs = System.currentTimeMillis(); break; }
        mountPage(page);
    }

    /** 功能页内容的最大滚动量 (内容总高 − 可视高). */
    private int pageMaxScroll() {
        if (activePage instanceof Embeddable emb)
            return Math.max(0, emb.contentHeight() - f_96544_);
        return 0;
    }

    /** 渲染嵌入页 — 功能页自己铺满主区, 裁剪到内容区 + 平移 pageScroll. */
    private void renderActivePage(GuiGraphics g, int mx, int my, float pt) {
        if (activePage == null) return;
        int max = pageMaxScroll();
        // Clamped every frame so a shrinking page or a resize cannot leave the view scrolled past
        // the content.
        pageScroll = Math.max(0, Math.min(max, pageScroll));
        int x0 = pageX0();
        // The scissor area covers only the main area; the pose stack is pushed, translated and
        // popped around the page render, so the translation does not leak into later sidebar
        // drawing.
        g.m_280588_(x0, 0, f_96543_, f_96544_);              // 裁剪: 只露内容区
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(x0, -pageScroll, 0);         // 平移到当前滚动
        // Mouse coordinates are converted into the page's own space: shifted left by x0 and down
        // by the scroll, the same mapping the input forwarders use.
        activePage.m_88315_(g, mx - x0, my + pageScroll, pt);
        g.m_280168_().m_85849_();
        g.m_280618_();
        if (max > 0)                                         // 右侧滚动条
            PanelTheme.scrollbar(g, f_96543_ - 3, 2, f_96544_ - 2,
                    f_96544_ + max, f_96544_, pageScroll);
    }

    // ─── 原子渲染 ───────────────────────
    private void drawScaled(GuiGraphics g, String s, int x, int y, int color, float sc, boolean shadow) {
        g.m_280168_().m_85836_(); g.m_280168_().m_85841_(sc, sc, 1f);
        // Coordinates are divided by the scale because the pose is scaled first, e.g. x 10 at
        // scale 2 is drawn at 5 so it lands on screen x 10.
        g.m_280056_(f_96547_, s, Math.round(x / sc), Math.round(y / sc), color, shadow);
        g.m_280168_().m_85849_();
    }
    /**
     * Draws one character at a time, adding `gap` pixels after each glyph's width to give
     * letter-spaced text.
     */
    private void drawSpaced(GuiGraphics g, String s, int x, int y, int color, int gap) {
        int cx = x;
        for (int i = 0; i < s.length(); i++) {
            String ch = s.substring(i, i + 1);
            g.m_280056_(f_96547_, ch, cx, y, color, false);
            cx += f_96547_.m_92895_(ch) + gap;
        }
    }
    private void drawBorder(GuiGraphics g, int x, int y, int w, int h, int t, int color) {
        // Four filled strips of thickness t along the edges; the corners are painted twice.
        g.m_280509_(x, y, x + w, y + t, color); g.m_280509_(x, y + h - t, x + w, y + h, color);
        g.m_280509_(x, y, x + t, y + h, color); g.m_280509_(x + w - t, y, x + w, y + h, color);
    }
    /**
     * A 5×5 diamond built from five horizontal strips of widths 1, 3, 5, 3, 1.
     */
    private void drawDiamond(GuiGraphics g, int x, int y, int color) {
        g.m_280509_(x + 2, y, x + 3, y + 1, color); g.m_280509_(x + 1, y + 1, x + 4, y + 2, color);
        g.m_280509_(x, y + 2, x + 5, y + 3, color); g.m_280509_(x + 1, y + 3, x + 4, y + 4, color);
        g.m_280509_(x + 2, y + 4, x + 3, y + 5, color);
    }
    /** 5x5 抽象小图标 (用于 Tab 栏, 从 x, y 起算). */
    private void drawTabIcon(GuiGraphics g, int kind, int x, int y, int color) {
        switch (kind) {
            case TIC_HOME -> { // 田字 (主页)
                g.m_280509_(x, y, x + 5, y + 1, color); g.m_280509_(x, y + 2, x + 5, y + 3, color); g.m_280509_(x, y + 4, x + 5, y + 5, color);
                g.m_280509_(x, y, x + 1, y + 5, color); g.m_280509_(x + 2, y, x + 3, y + 5, color); g.m_280509_(x + 4, y, x + 5, y + 5, color);
            }
            case TIC_GEM -> drawDiamond(g, x, y, color);
            case TIC_BOLT -> { // 方框中点
                g.m_280509_(x, y, x + 5, y + 1, color); g.m_280509_(x, y + 4, x + 5, y + 5, color);
                g.m_280509_(x, y, x + 1, y + 5, color); g.m_280509_(x + 4, y, x + 5, y + 5, color); g.m_280509_(x + 2, y + 2, x + 3, y + 3, color);
            }
            case TIC_GEAR -> { // 三横档
                g.m_280509_(x, y, x + 5, y + 1, color); g.m_280509_(x, y + 2, x + 5, y + 3, color); g.m_280509_(x, y + 4, x + 5, y + 5, color);
                g.m_280509_(x, y, x + 1, y + 5, color); g.m_280509_(x + 4, y, x + 5, y + 5, color);
            }
            // Any kind not matched above, including TIC_QUEST, falls back to a "?" glyph, raised
            // 1px to fit the 5px icon row.
            default -> { // ?
                g.m_280056_(f_96547_, "?", x, y - 1, color, false);
            }
        }
    }
    /** 12x12 像素图标 (scale=缩放, force 非 0 时强制单色, 0=三阶混色). */
    private void drawPix(GuiGraphics g, int map, int color, int x, int y, int scale, int force) {
        String[] rows = MAPS[map];
        // Three tones are derived from one base colour: 'o' uses a version 34 darker per channel
        // and 'l' one 30 lighter; for 0xFFFF8FB3 that gives dark (221,109,145) and light
        // (255,173,209).
        int dark = shade(color, -34), lite = shade(color, 30);
        for (int r = 0; r < 12; r++) {
            String row = rows[r];
            for (int c = 0; c < 12; c++) {
                // Rows shorter than 12 characters are padded as transparent, so a short row cannot
                // throw an index error.
                char ch = c < row.length() ? row.charAt(c) : '.';
                if (ch == '.') continue;
                // A nonzero `force` paints every non-transparent pixel in that one colour, as used
                // for the shadow copy of the big icon.
                int col = force != 0 ? force : (ch == '#' ? color : (ch == 'o' ? dark : lite));
                if (scale == 1) g.m_280509_(x + c, y + r, x + c + 1, y + r + 1, col);
                else g.m_280509_(x + c * scale, y + r * scale, x + (c + 1) * scale, y + (r + 1) * scale, col);
            }
        }
    }
    private static int shade(int hex, int d) {
        int n = hex & 0xFFFFFF;
        // Each channel is shifted by d and clamped to 0..255, while the alpha byte is kept
        // unchanged.
        int r = Math.max(0, Math.min(255, ((n >> 16) & 0xFF) + d));
        int gg = Math.max(0, Math.min(255, ((n >> 8) & 0xFF) + d));
        int b = Math.max(0, Math.min(255, (n & 0xFF) + d));
        return (hex & 0xFF000000) | (r << 16) | (gg << 8) | b;
    }
    private static int lerpColor(int c1, int c2, float t) {
        int a1 = (c1 >>> 24) & 0xFF, a2 = (c2 >>> 24) & 0xFF;
        int r1 = (c1 >> 16) & 0xFF, r2 = (c2 >> 16) & 0xFF;
        int g1 = (c1 >> 8) & 0xFF, g2 = (c2 >> 8) & 0xFF;
        int b1 = c1 & 0xFF, b2 = c2 & 0xFF;
        // Linear blend of each channel, truncated toward zero; t = 0.5 between channel values 0x17
        // and 0x2A gives 23 + 9.5 = 32.
        int a = (int)(a1 + (a2 - a1) * t), r = (int)(r1 + (r2 - r1) * t), gg = (int)(g1 + (g2 - g1) * t), b = (int)(b1 + (b2 - b1) * t);
        return (a << 24) | (r << 16) | (gg << 8) | b;
    }
    /**
     * Unknown names fall back to the first tab, so the section header always has something to
     * show.
     */
    private static Tab tabOf(String name) { for (Tab T : TABS) if (T.name.equals(name)) return T; return TABS[0]; }
    /**
     * Half-open test: the left and top edges count as inside, the right and bottom edges do not.
     */
    private static boolean inRect(int mx, int my, int[] r) { return mx >= r[0] && mx < r[0] + r[2] && my >= r[1] && my < r[1] + r[3]; }
    private static boolean inRect(int mx, int my, int x, int y, int w, int h) { return mx >= x && mx < x + w && my >= y && my < y + h; }

    // ─── 输入 ────────────────────────────
    @Override
    public boolean m_6375_(double mx, double my, int btn) {
        int X = (int) mx, Y = (int) my;
        // 嵌入页主区点击事件直转进去
        int x0 = pageX0();
        // When a page is open, any click at or right of the main-area edge, with any button, goes
        // only to the page in translated coordinates; the sidebar logic below never sees it.
        if (activePage != null && X >= x0)
            return activePage.m_6375_(mx - x0, my + pageScroll, btn);
        // 点击侧边: 让原页面失去焦点
        if (activePage != null) activePage.m_7522_(null);
        // Only the primary button (0) drives sidebar actions; other buttons go to the base
        // handler.
        if (btn != 0) return super.m_6375_(mx, my, btn);
        if (inRect(X, Y, burgerBox(f_96544_))) { toggleCollapsed(); return true; }
        if (!collapsed) {
            int[] sb = searchBox();
            if (inRect(X, Y, sb)) {
                searchFocused = true; selectAll = true; caret = query.length(); return true;
            }
        }
        searchFocused = false; selectAll = false;
        if (!collapsed) {
            for (int i = 0; i < TABS.length; i++) {
                int[] tb = tabBox(i);
                // The tab hit box is widened by 2px on each side and 1px below to match the drawn
                // highlight; clicking the current tab is consumed without rebuilding.
                if (inRect(X, Y, tb[0] - 2, tb[1], tb[2] + 4, tb[3] + 1)) {
                    // Switching tabs closes any embedded page so the intro card for the new list
                    // shows.
                    if (!TABS[i].name.equals(tab)) { tab = TABS[i].name; tabAnimMs = System.currentTimeMillis(); activePage = null; rebuildVisible(); }
                    return true;
                }
            }
        }
        int menuRows = menuVisibleRows(f_96544_);
        for (int i = menuScroll; i < visible.size() && (i - menuScroll) < menuRows; i++) {
            int[] rb = rowBox(i);
            // Clicking a menu row both selects and opens its item in one step.
            if (inRect(X, Y, rb)) { curSel = visible.get(i); infoAnimMs = System.currentTimeMillis(); openItem(curSel); return true; }
        }
        // Only reachable with no page open, since clicks inside the main area otherwise went to
        // the page above.
        if (curSel != null && inRect(X, Y, enterBox())) { openItem(curSel); return true; }
        return super.m_6375_(mx, my, btn);
    }

    // ─── 游戏循环 (转发给嵌入页) ───
    @Override
    public void m_86600_() { if (activePage != null) activePage.m_86600_(); }

    // ─── 鼠标释放 (转发给嵌入页) ───
    @Override
    public boolean m_6348_(double mx, double my, int btn) {
        // Release events are forwarded wherever the pointer is, with the same coordinate
        // translation as clicks.
        if (activePage != null && activePage.m_6348_(mx - pageX0(), my + pageScroll, btn)) return true;
        return super.m_6348_(mx, my, btn);
    }

    // ─── 鼠标拖动 (转发给嵌入页) ───
    @Override
    public boolean m_7979_(double mx, double my, int btn, double deltaX, double deltaY) {
        // Drags are forwarded only when the pointer is inside the main area.
        if (activePage != null && (int) mx >= pageX0()
                && activePage.m_7979_(mx - pageX0(), my + pageScroll, btn, deltaX, deltaY)) return true;
        return super.m_7979_(mx, my, btn, deltaX, deltaY);
    }

    @Override
    public boolean m_6050_(double mx, double my, double delta) {
        int x0 = pageX0();
        // Inside the main area the page gets the wheel first; if it does not use it, the panel
        // scrolls the page 20px per notch (direction only), and the event is consumed even when
        // there is nothing to scroll.
        if (activePage != null && (int) mx >= x0) {
            // 优先让嵌入页自己处理; 否则滚动嵌入页面
            if (activePage.m_6050_(mx - x0, my + pageScroll, delta)) return true;
            int max = pageMaxScroll();
            if (max > 0) pageScroll = Math.max(0, Math.min(max, pageScroll - (int) Math.signum(delta) * PAGE_SCROLL_STEP));
            return true;
        }
        int X = (int) mx, Y = (int) my;
        // Sidebar wheel scrolling works only between the menu top and the burger button, moving
        // one row per notch and clamped to the list.
        if (X < sideW() && Y >= menuTop() && Y < burgerBox(f_96544_)[1]) {
            int rows = menuVisibleRows(f_96544_);
            int maxScroll = Math.max(0, visible.size() - rows);
            menuScroll = Math.max(0, Math.min(maxScroll, menuScroll - (int) Math.signum(delta)));
            return true;
        }
        return super.m_6050_(mx, my, delta);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // This shortcut (modifier bit 2 with key code 70) focuses and selects the search even
        // while a page is open, but not when the sidebar is collapsed, since the field is hidden
        // then.
        if ((modifiers & 2) != 0 && keyCode == 70 && !collapsed) {
            searchFocused = true; selectAll = true; caret = query.length(); return true;
        }
        if (searchFocused) {
            switch (keyCode) {
                case 256 -> { searchFocused = false; selectAll = false; return true; } // Esc
                // Enter opens the current selection, which need not be one of the filtered rows;
                // it does nothing when the filter has no matches.
                case 257, 335 -> { if (curSel != null && !visible.isEmpty()) openItem(curSel); return true; } // Enter
                case 259 -> { // Backspace
                    // With select-all active, Backspace clears the whole query; otherwise it
                    // removes the character left of the caret.
                    if (selectAll) { query = ""; caret = 0; selectAll = false; rebuildVisible(); }
                    else if (caret > 0) { query = query.substring(0, caret - 1) + query.substring(caret); caret--; rebuildVisible(); }
                    return true;
                }
                case 261 -> { // Delete (前向删)
                    // Delete does nothing while all is selected; it still consumes the key.
                    if (!selectAll && caret < query.length()) { query = query.substring(0, caret) + query.substring(caret + 1); rebuildVisible(); }
                    return true;
                }
                case 262 -> { selectAll = false; caret = Math.min(query.length(), caret + 1); return true; } // Right
                case 263 -> { selectAll = false; caret = Math.max(0, caret - 1); return true; } // Left
                case 268 -> { selectAll = false; caret = 0; return true; } // Home
                case 269 -> { selectAll = false; caret = query.length(); return true; } // End
            }
        }
        // Keys not handled by the search fall through to here; Esc first closes an embedded page,
        // and only with no page open does it call m_7379_.
        if (keyCode == 256) { if (activePage != null) { activePage = null; return true; } this.m_7379_(); return true; }
        if (activePage != null && activePage.m_7933_(keyCode, scanCode, modifiers)) return true;
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_5534_(char chr, int modifiers) {
        // Printable characters only (32 and up); the query is capped at 20 characters, though with
        // select-all active a character is always accepted and replaces the whole query.
        if (searchFocused && chr >= 32 && (query.length() < 20 || selectAll)) {
            if (selectAll) { query = ""; caret = 0; selectAll = false; }
            query = query.substring(0, caret) + chr + query.substring(caret);
            caret++;
            rebuildVisible(); return true;
        }
        // Characters not taken by the search are passed to the embedded page in this order, so an
        // unfocused search never swallows typing meant for the page.
        if (activePage != null && activePage.m_5534_(chr, modifiers)) return true;
        return super.m_5534_(chr, modifiers);
    }

    @Override public boolean m_7043_() { return false; }
}
