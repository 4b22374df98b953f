/*
 * Builds a fixed list of command help rows, grouped by category, once for each screen. A search
 * box narrows the list, and the remaining rows are drawn in a clipped, scrollable card; a left
 * click on a command row puts its text on the clipboard. The search box responder calls
 * applyQuery, which replaces visibleRows and contentHeight and resets scroll. Rendering, clicking
 * and wheel scrolling all walk visibleRows from the same TOP-minus-scroll offset with the same
 * per-row heights, so what is drawn and what is clicked stay in step. mountEmbedded sets embedded,
 * and m_7856_ and m_88315_ read it to leave out the navigation buttons and the background.
 */
package com.bravirix.panel.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * 命令功能说明。可滚动、可搜索（匹配分类名/命令/说明）、行内点击把命令复制到剪贴板。
 */
public class HelpScreen extends Screen implements Embeddable {

    /**
     * Set only by mountEmbedded. When true, m_7856_ adds just the search box and m_88315_ skips
     * m_280273_.
     */
    public boolean embedded;

    /**
     * Sets embedded before calling m_6575_, so that everything reached from that call already sees
     * embedded mode, then passes w and h along with the client instance from Minecraft.m_91087_().
     */
    @Override
    public void mountEmbedded(int w, int h) {
        this.embedded = true;
        this.f_96541_ = Minecraft.m_91087_();
        m_6575_(f_96541_, w, h);
    }

    /* ── 单行：分类标题 或 命令条目 ── */
    private static final class Row {
        final String category; // 分类标题文字；null 表示命令条目
        final String command; // 命令原文
        final String desc; // 功能说明

        private Row(String category, String command, String desc) {
            this.category = category;
            this.command = command;
            this.desc = desc;
        }

        /**
         * A category row has null command and desc, and the click handler relies on the null
         * command to ignore headers.
         */
        static Row category(String title) {
            return new Row(title, null, null);
        }

        static Row command(String command, String desc) {
            return new Row(null, command, desc);
        }

        /**
         * Both branches return ROW_H, so every row is 20 px tall. The unfiltered 73 rows (11
         * headers, 62 commands) therefore give 1460 px, and render, click and scroll all take
         * their heights from here.
         */
        int height() {
            return category != null ? ROW_H : ROW_H;
        }
    }

    private static final int ROW_H = 20;
    private static final int HEADER_H = 20;
    /**
     * Evaluates to 58, which sits below the search box that SEARCH_Y places at 36 with SEARCH_H 16
     * (ending at 52).
     */
    private static final int TOP = HEADER_H + 38; // 内容区顶部（标题 + 提示行 + 搜索框 下方）
    private static final int SIDE = 16;
    private static final int FOOTER = 32;
    private static final int SEARCH_Y = HEADER_H + 16; // 搜索框 y（提示行之下）
    private static final int SEARCH_H = 16;
    /**
     * m_88315_ clears copiedCommand once more than 3000 ms have passed since copiedAt.
     */
    private static final long COPIED_HINT_MS = 3000;

    /**
     * Built once for each instance and only ever read afterwards. allRows names the same list,
     * while visibleRows switches between it and newly built filtered lists.
     */
    private final List<Row> rows = buildRows();
    private int contentHeight;
    /**
     * Declared after rows, so field initialization order makes it refer to the already built list.
     */
    private final List<Row> allRows = rows;
    private List<Row> visibleRows = rows;

    private EditBox searchBox;
    /**
     * Holds the trimmed, lowercased query last applied. Because it starts empty, an initial empty
     * query returns early, and flushCategory reads this field as its match term.
     */
    private String lastQuery = "";

    /**
     * Pixel offset into the content, clamped to 0..max(0, contentHeight - visible) by both
     * m_88315_ and m_6050_.
     */
    private int scroll;
    private String copiedCommand = "";
    private long copiedAt;

    private long animStartMs;

    public HelpScreen() {
        super(Component.m_237113_("§l阿森的企划 帮助"));
        // Sets contentHeight for the unfiltered list, which is 1460 px.
        recomputeHeight(rows);
    }

    private void recomputeHeight(List<Row> list) {
        int total = 0;
        for (Row r : list)
            total += r.height();
        this.contentHeight = total;
    }

    /** 按搜索词过滤：匹配分类名、命令与功能说明，大小写不敏感；空词复原全部、重置滚动。 */
    private void applyQuery(String query) {
        // Locale.ROOT keeps case folding independent of the user's locale, and a null query counts
        // as empty.
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        if (q.equals(lastQuery))
            return; // 搜索词未变则不重算
        // Must be stored before the loop, because flushCategory matches commands against lastQuery
        // rather than a parameter.
        lastQuery = q;
        if (q.isEmpty()) {
            visibleRows = allRows;
            // Any query change returns to the top, because the old offset may exceed the new
            // content height.
            scroll = 0;
            recomputeHeight(allRows);
            return;
        }
        // Walks allRows group by group: commands are buffered in catCommands until the next header
        // or the end, then flushCategory decides which of them survive.
        List<Row> out = new ArrayList<>();
        String currentCat = null;
        List<Row> catCommands = new ArrayList<>();
        boolean catTitleHit = false, catAnyHit = false;
        for (Row r : allRows) {
            if (r.category != null) {
                flushCategory(out, currentCat, catCommands, catTitleHit, catAnyHit);
                currentCat = r.category;
                catCommands = new ArrayList<>();
                // A title match keeps the whole group. For example, the query 演出 matches only the
                // header 演出效果, yet both its /shaker and /toast rows are kept.
                catTitleHit = r.category.toLowerCase(Locale.ROOT).contains(q);
                catAnyHit = catTitleHit;
                continue;
            }
            // A hit here only marks the group as worth showing; flushCategory tests each row again
            // to decide which ones stay.
            boolean hit = r.command.toLowerCase(Locale.ROOT).contains(q)
                    || r.desc.toLowerCase(Locale.ROOT).contains(q);
            if (hit)
                catAnyHit = true;
            catCommands.add(r);
        }
        // Flushes the last group, since no later header exists to trigger it.
        flushCategory(out, currentCat, catCommands, catTitleHit, catAnyHit);
        visibleRows = out;
        scroll = 0;
        recomputeHeight(out);
    }

    /** 把当前分类内累计的命令按匹配规则写入输出集。 */
    private void flushCategory(List<Row> out, String cat, List<Row> cmds, boolean catTitleHit, boolean anyHit) {
        // Drops commands that come before any header, where cat is null, and groups with no hit at
        // all; buildRows starts with a header, so the first case never arises from it.
        if (cat == null || !anyHit)
            return;
        // A new header row is emitted for each surviving group, ahead of its commands.
        out.add(Row.category(cat));
        if (catTitleHit) {
            out.addAll(cmds); // 命中分类名 → 整组命令都列出
        } else {
            // Without a title hit, only matching commands are kept. For example, the query qte
            // list keeps just /rummage qte list under the QTE header.
            for (Row c : cmds) {
                String q = lastQuery;
                if (c.command.toLowerCase(Locale.ROOT).contains(q)
                        || c.desc.toLowerCase(Locale.ROOT).contains(q))
                    out.add(c);
            }
        }
    }

    /* ── 内容构建 ── */

    private static void addCategory(List<Row> rows, String title) {
        rows.add(Row.category(title));
    }

    private static void addCommand(List<Row> rows, String command, String desc) {
        rows.add(Row.command(command, desc));
    }

    /**
     * Content in display order. Each addCategory starts a group that owns the commands added after
     * it until the next header, so moving a call moves a command to another group in search
     * results.
     */
    private static List<Row> buildRows() {
        List<Row> rows = new ArrayList<>();

        // ── 面板与入口 ──
        addCategory(rows, "面板与入口");
        addCommand(rows, "/xq", "打开本帮助页面（任何玩家可用，无需 OP）");
        addCommand(rows, "按键面板",
                "默认按键未分配：设置 → 控制 里绑定「打开模组面板」，可进入音乐 / 音效 / 物品属性窥视 / 功能开关 / 游戏规则");
        addCommand(rows, "/menu function", "打开功能开关面板 —— 下面 /function 系列的可视化开关（OP 2，需先 /function true 启用模块）");
        addCommand(rows, "/menu gamerule", "打开游戏规则面板，批量修改原版 gamerule（OP 2，需先 /function true 启用模块）");
        addCommand(rows, "面板「自定义ID」", "图形界面修改 / 清除玩家自定义 ID，同步显示在聊天栏发送者前缀 / TAB 列表 / 头顶名牌");
        addCommand(rows, "面板「QTE范围设置」", "图形界面批量设置 / 移除 QTE 位置，支持当前坐标快捷填充与以当前为中心 ±N 快捷范围");

        // ── 自定义 ID /id ──
        addCategory(rows, "自定义 ID /id");
        addCommand(rows, "/id <玩家> <名称>", "给自己设置 ID（无需 OP）或给他人设置 ID（OP 2）；名称支持纯文本 / §颜色码 / JSON");
        addCommand(rows, "/id <玩家> reset", "清除指定玩家的自定义 ID");

        // ── 功能总开关 /function（OP 2）──
        addCategory(rows, "功能总开关 /function（OP 2）");
        addCommand(rows, "/function true|false", "规则改写模块总开关；关闭后下列 /function 子命令一并失效");
        addCommand(rows, "/function pvp <true|false>", "玩家之间的友伤开关");
        addCommand(rows, "/function camera <0|1|2|3>", "锁定视角：0 解锁、1 第一人称、2 第三人称背后、3 第三人称正面");
        addCommand(rows, "/function showdeathmessages <all|onlyop>", "死亡提示可见范围：全员 / 仅管理员");
        addCommand(rows, "/function limit <true|false>", "开启后玩家死亡自动转为旁观模式");
        addCommand(rows, "/function coordinates <true|false> [display <oneself|camera>]",
                "屏幕左侧坐标显示；display 切换显示自身坐标或视角所指方块");
        addCommand(rows, "/function time <true|false>", "在经验条上方显示当前游戏时间");
        addCommand(rows, "/function cape <true|false>", "隐藏 / 显示自己的披风");
        addCommand(rows, "/function simpleplayer <true|false>",
                "伪单机模式：对非 OP 隐藏其他玩家、屏蔽其声音与动作，并锁定光影");
        addCommand(rows, "/function synthesis <true|false>", "关闭 / 恢复游戏内的全部合成配方");
        addCommand(rows, "/function gamemode special <玩家>", "把目标玩家切为特殊冒险模式：可正常开门/按按钮，但不能破坏或放置方块");
        addCommand(rows, "/function game pause", "暂停游戏：非 OP 无法移动与交互，状态随存档保留");
        addCommand(rows, "/function game continue", "解除暂停");

        // ── 背包 /invsee（OP 2，需先 /function true）──
        addCategory(rows, "背包 /invsee（OP 2，需先 /function true 启用模块）");
        addCommand(rows, "/invsee see <玩家>", "查看并可直接拿取指定玩家的背包");
        addCommand(rows, "/invsee <true|false>", "开关「蹲下右键其他玩家即可偷取其背包」");

        // ── 音乐 /music ──
        addCategory(rows, "音乐 /music");
        addCommand(rows, "/music remove <名称>", "取消注册（OP 2）");
        addCommand(rows, "/music list", "列出已注册的音乐（OP 2）");
        addCommand(rows, "/music play <玩家> <名称> [cycle]", "向一名 / 多名 / 全体玩家播放；末尾加 cycle 为循环播放（OP 2）");
        addCommand(rows, "/music stop <玩家>", "停止目标玩家的音乐（OP 2）");
        addCommand(rows, "/music volume [0-100]", "查看 / 设置自己的音乐音量（无需 OP）");
        addCommand(rows, "面板上传音乐", "在音乐面板底部点 [上传] 选择本地 MP3 / FLAC 文件即可注册（OP 2）");

        // ── 音效 /soundeffect ──
        addCategory(rows, "音效 /soundeffect");
        addCommand(rows, "/soundeffect remove <名称>", "取消注册；若正是进场音效会一并清除（OP 2）");
        addCommand(rows, "/soundeffect list", "列出已注册音效与当前进场音效（OP 2）");
        addCommand(rows, "/soundeffect play <玩家> <名称> [cycle]", "向一名 / 多名 / 全体玩家播放，可与其他音效及音乐叠加（OP 2）");
        addCommand(rows, "/soundeffect stop <玩家>", "停止目标玩家的全部音效（OP 2）");
        addCommand(rows, "/soundeffect volume [0-100]", "查看 / 设置自己的音效音量（无需 OP）");
        addCommand(rows, "/soundeffect join <名称>", "设置全局进场音效：玩家进入房间时自动播放（OP 2）");
        addCommand(rows, "面板上传音效", "在音效面板底部点 [上传] 选择本地 MP3 / FLAC / WAV / OGG 文件即可注册（OP 2）");

        // ── 演出效果 ──
        addCategory(rows, "演出效果");
        addCommand(rows, "/shaker camera <玩家> <时长秒> <强度0-45>", "让目标玩家的摄像机摇晃指定时长（OP 1）");
        addCommand(rows, "/toast <玩家> <JSON数组> [秒数]", "右上角滑入自定义提示窗（OP 2）；例：/toast @a '[{\"title\":\"公告\",\"color\":\"yellow\"}]' 10");

        // ── QTE 翻找 /rummage（OP 2）──
        addCategory(rows, "QTE 翻找 /rummage（OP 2）");
        addCommand(rows, "/rummage qte <x> <y> <z>", "切换该坐标的 QTE 状态（已存在则移除，不存在则加入）");
        addCommand(rows, "/rummage qte <x1> <y1> <z1> <x2> <y2> <z2>",
                "把 [X1 Y1 Z1] → [X2 Y2 Z2] 范围内的所有坐标批量设置为 QTE（单次上限 100,000 个）");
        addCommand(rows, "/rummage qte remove <pos>", "移除指定坐标的 QTE 状态");
        addCommand(rows, "/rummage qte remove <x1> <y1> <z1> <x2> <y2> <z2>", "从范围内批量移除 QTE");
        addCommand(rows, "/rummage qte list", "列出当前维度所有 QTE 容器坐标");
        addCommand(rows, "/rummage qte clear", "清空当前维度所有 QTE 容器");

        // ── 存档与时间 ──
        addCategory(rows, "存档与时间");
        addCommand(rows, "/save <名称>", "保存「时间节点」：已加载地形、全部生物、玩家生命/饥饿/背包/经验/位置（OP 2）");
        addCommand(rows, "/back <名称>", "把整个世界回溯到该时间节点；执行前会自动存一份反悔快照（OP 2）");
        addCommand(rows, "/health <玩家> max <值>", "设置玩家的生命上限（0.5 ~ 1024）（OP 2）");
        addCommand(rows, "/health <玩家> <值>", "设置玩家的当前血量（OP 2）");
        addCommand(rows, "/time speed [值]", "游戏昼夜流速：0 冻结、1 正常，可填小数（OP 2）");
        addCommand(rows, "/timer positive|pause|off|rest", "计时器：开始/继续、暂停、关闭清零、重置累计（OP 2）");
        addCommand(rows, "/timer positive <模板>", "正计时并应用自定义文本模板（OP 2）");
        addCommand(rows, "/timer countdown <MM:SS> [execute <指令>]", "倒计时；可指定归零后由服务端自动执行的指令（OP 2）");
        addCommand(rows, "/timer countdown <模板> [execute <指令>]", "倒计时用文本组件 JSON 数组，带 time 字段的元素标记时间位置与时长；例：[{\"text\":\"倒计时\",\"color\":\"red\"},{\"time\":\"01:30\"}]（OP 2）");

        // ── 外观与物品 ──
        addCategory(rows, "外观与物品");
        addCommand(rows, "/skin", "打开皮肤面板：预设、搜索正版 ID / URL、上传本地 PNG（无需 OP）");
        addCommand(rows, "/skinrest", "恢复自己原本的皮肤（无需 OP）");
        addCommand(rows, "/resource pack <玩家> [lock|unlock]",
                "锁定 / 解锁目标玩家的资源包，锁定期间无法切换材质；不带参数为查询（OP 1）");
        addCommand(rows, "/shader <玩家> <true|false|clear> [光影包]",
                "强制开启 / 关闭目标玩家的光影并锁定（可指定光影包名），clear 解除锁定（OP 2）");
        addCommand(rows, "/properties use hand", "主手物品附上窥视属性：手持时可见屏障方块（OP 2）");
        addCommand(rows, "/properties use rightkey", "主手物品附上窥视属性：右键切换窥视开关（OP 2）");
        addCommand(rows, "/properties remove", "移除主手物品上的全部窥视属性（OP 2）");
        addCommand(rows, "/bravirix <true|false>", "为主手物品附上 / 解除鬼化属性（OP 2）");

        // ── 房间文本 ──
        addCategory(rows, "房间文本");
        addCommand(rows, "/join title <内容>", "设置玩家进入房间时「正在加载地形」画面上叠加的文本（OP 2）");

        return rows;
    }

    /* ── 生命周期 ── */

    @Override
    protected void m_7856_() {
        // 搜索框：输入即时过滤
        String prevQuery = searchBox == null ? "" : searchBox.m_94155_();
        // The previous query is read before the box is recreated, so text typed earlier survives
        // repeated calls. The responder is attached only after that text is restored, and
        // lastQuery and visibleRows already match it.
        searchBox = new EditBox(f_96547_, SIDE, SEARCH_Y, f_96543_ - 2 * SIDE, SEARCH_H,
                Component.m_237113_("搜索命令"));
        searchBox.m_94199_(64);
        searchBox.m_94144_(prevQuery);
        searchBox.m_257771_(Component.m_237113_("搜索命令 / 功能说明…"));
        // Each text change runs applyQuery, which returns early when the normalized query is
        // unchanged, for example when only trailing spaces were typed.
        searchBox.m_94151_(this::applyQuery);
        PanelTheme.styleBox(searchBox);
        this.m_142416_(searchBox);

        if (embedded)
            return; // 嵌入时不加切换/关闭键
        // Three 118-wide navigation buttons run from the left with 4 px gaps (x = 16, 138, 260),
        // and the closing button is right-aligned at f_96543_ - 16 - 118, all 26 above f_96544_.
        int y = f_96544_ - 26;
        int x = SIDE;
        int w = 118;
        int gap = 4;
        this.m_142416_(new ThemeButton(x, y, w, 18, Component.m_237113_("总面板"),
                () -> f_96541_.m_91152_(ModPanelScreen.mainScreen())));
        x += w + gap;
        this.m_142416_(new ThemeButton(x, y, w, 18, Component.m_237113_("自定义ID"),
                () -> f_96541_.m_91152_(new CustomIdPanelScreen())));
        x += w + gap;
        this.m_142416_(new ThemeButton(x, y, w, 18, Component.m_237113_("QTE范围设置"),
                () -> f_96541_.m_91152_(new QtePanelScreen())));
        this.m_142416_(new ThemeButton(f_96543_ - SIDE - w, y, w, 18, Component.m_237113_("关闭"),
                ThemeButton.Style.DANGER, this::m_7379_ /* 关闭 */));
    }

    /* ── 渲染 ── */

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // The hint expires on the first frame drawn after 3000 ms rather than on a timer.
        if (!copiedCommand.isEmpty() && System.currentTimeMillis() - copiedAt > COPIED_HINT_MS)
            copiedCommand = "";

        if (!embedded)
            m_280273_(g); // 嵌入时不画背景
        int cx = f_96543_ / 2;

        int left = SIDE;
        int right = f_96543_ - SIDE;
        int top = TOP;
        // The content band runs from TOP (58) to 32 above f_96544_, and visible below is its
        // height.
        int bottom = f_96544_ - FOOTER;

        PanelTheme.header(g, f_96547_, f_96543_, f_96539_.getString(), "滚轮滚动 · 点击任意条目复制命令到剪贴板（只复制，不会执行）");

        if (!copiedCommand.isEmpty()) {
            String ok = "✓ 已复制：" + copiedCommand;
            g.m_280056_(f_96547_, ok, f_96543_ - SIDE - f_96547_.m_92895_(ok), 40, PanelTheme.GOLD, false);
        }

        int visible = bottom - top;
        // Clamping at draw time also corrects scroll after filtering shrinks contentHeight. For
        // example, with 1460 px of content and visible 300, scroll stays within 0..1160.
        int maxScroll = Math.max(0, contentHeight - visible);
        scroll = Math.max(0, Math.min(maxScroll, scroll));

        // 卡片包住可滚动内容，剪裁区域内逐行绘制
        PanelTheme.panel(g, left - 4, top - 4, right - left + 8, bottom - top + 8);
        // The clip rectangle matches the card, 4 px outside the content edges, so partly scrolled
        // rows are cut at the card border.
        g.m_280588_(left - 4, top - 4, right + 4, bottom + 4);
        // Row i starts at TOP - scroll + 20 * i, the same layout the click handler walks.
        int y = top - scroll;
        for (Row row : visibleRows) {
            int h = row.height();
            // Rows wholly above top or below bottom are not drawn, but y still advances past them
            // at the end of the loop.
            if (y + h >= top && y <= bottom) { // 只画可见行
                if (row.category != null) {
                    // 分类标题：钻石标记 + 小标题 + 细分隔线
                    PanelTheme.diamond(g, left, y + 6, PanelTheme.RED);
                    g.m_280056_(f_96547_, row.category, left + 9, y + 4, PanelTheme.GOLD, false);
                    g.m_280509_(left, y + h - 5, right, y + h - 4, PanelTheme.LINE);
                } else {
                    // Uses the same horizontal band as the click test in m_6375_ but stops one
                    // pixel short of the row's bottom.
                    boolean hovered = mouseX >= left - 4 && mouseX <= right + 4
                            && mouseY >= y && mouseY < y + h - 1;
                    if (hovered)
                        g.m_280509_(left - 3, y, right + 3, y + h - 1, PanelTheme.SIDE2);
                    g.m_280056_(f_96547_, row.command, left, y + 1, PanelTheme.LOGO, false);         // 命令
                    g.m_280056_(f_96547_, row.desc, left + 8, y + 11, PanelTheme.DIM, false);     // 说明
                }
            }
            y += h;
        }

        // 搜索无果的友好提示
        if (visibleRows.isEmpty()) {
            String empty = "未找到匹配「" + lastQuery + "」的命令，试试关键词如 music / qte / timer";
            g.m_280137_(f_96547_, empty, cx, top + 60, PanelTheme.PLACE);
        }

        // Ends the clip before super draws the widgets; the search box lies above the clipped area
        // and would otherwise be cut off.
        g.m_280618_(); // 结束剪裁
        PanelTheme.scrollbar(g, right + 1, top - 4, bottom + 4, contentHeight, visible, scroll);

        super.m_88315_(g, mouseX, mouseY, partialTick); // 绘制搜索框等控件
    }

    /* ── 交互：点击复制 / 滚轮 ── */

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button == 0) {
            int left = SIDE;
            int right = f_96543_ - SIDE;
            // Only clicks inside the content band are considered, so clicks on the search box and
            // footer buttons fall through to super.
            if (mouseX >= left - 4 && mouseX <= right + 4 && mouseY >= TOP && mouseY <= f_96544_ - FOOTER) {
                // For example, with scroll 40 rows start at 18, 38, 58, 78, 98, so a click at y
                // 100 lands in the fifth row (98..118).
                int y = TOP - scroll;
                for (Row row : visibleRows) {
                    int h = row.height();
                    // Header rows have a null command and are passed over, so a click on one ends
                    // the loop and falls through to super.
                    if (row.command != null && mouseY >= y && mouseY < y + h) {
                        f_96541_.f_91068_.m_90911_(row.command); // 只写剪贴板，绝不执行
                        copiedCommand = row.command;
                        copiedAt = System.currentTimeMillis();
                        return true;
                    }
                    y += h;
                }
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        int visible = (f_96544_ - FOOTER) - TOP;
        int maxScroll = Math.max(0, contentHeight - visible);
        // Each wheel event moves exactly one row (20 px), whatever the size of delta: positive
        // delta lowers scroll, negative raises it, and the result is then clamped the same way as
        // in m_88315_.
        scroll = Math.max(0, Math.min(maxScroll, scroll - (int) (Math.signum(delta) * ROW_H)));
        // The event is consumed even when scroll is already at a limit.
        return true;
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
