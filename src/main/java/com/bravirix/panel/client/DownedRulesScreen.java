/*
 * Shows editable downed, corpse and medkit rules as one row per setting. Layout builds a toggle
 * button or a digit box with a set button for each row from ClientDownedState, and each click
 * sends a key and a string value in a DownedConfigPacket. Tick compares the state hash stored at
 * layout with the current one and rebuilds the widgets when it differs, so values synced back from
 * the server appear. Render draws labels at the same rowY positions, then a hover tooltip, a fixed
 * rules summary and the widgets on top.
 */
package com.bravirix.panel.client;

import com.bravirix.network.NetworkHandler;
import com.bravirix.panel.DownedConfigPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * 倒地 / 遗体 / 医疗包 全局规则面板。
 * 布尔项提供「开启/关闭」按钮，数值项提供输入框 +「设置」按钮；
 * 每项可 hover 查看实际功能说明，下方常驻救助与遗体规则说明。
 * 修改经 {@link DownedConfigPacket} 发往服务端，ClientDownedState 变化时重建控件。
 */
public class DownedRulesScreen extends Screen implements Embeddable {

    public boolean embedded;
    /**
     * Sets the flag before initialising at the content-area size, because layout and render both
     * read it to skip the close button and the full-screen background.
     */
    @Override public void mountEmbedded(int w, int h) {
        this.embedded = true;
        this.f_96541_ = Minecraft.m_91087_();
        m_6575_(f_96541_, w, h);
    }

    private int rowH = 22;
    private static final int BOX_W = 60;

    private int firstY = 40;

    public DownedRulesScreen() {
        super(Component.m_237113_("倒地与遗体规则"));
    }

    @Override
    protected void m_7856_() {
        // 紧凑行距，整体上移
        rowH = 18;
        firstY = 36;
        // Widget rows 0 to 9 must follow the label order of the render table, since both are
        // placed with rowY; for example row 3 sits at 36 + 3 × 18 = 90.
        int btnW = 80;
        // 每行：左侧名称由 render 的 rows[][0] 绘制，这里只布按钮 + 当前值
        // 开关类：显示「开启/关闭」按钮，点击切换并发包
        addCyclingButton(0, "downedEnabled", ClientDownedState.isDownedEnabled(), btnW);
        addNumberRow(1, "downedMaxCount", ClientDownedState.getMaxCount(), btnW);
        addNumberRow(2, "downedAutoDeathSeconds", ClientDownedState.getAutoDeathSeconds(), btnW);
        addCyclingButton(3, "corpseEnabled", ClientDownedState.isCorpseEnabled(), btnW);
        addNumberRow(4, "corpseRetentionSeconds", ClientDownedState.getCorpseRetentionSeconds(), btnW);
        addCyclingButton(5, "corpseBurnInLava", ClientDownedState.isCorpseBurnInLava(), btnW);
        int next = 6;
        addCyclingButton(next, "medkitEnabled", ClientDownedState.isMedkitEnabled(), btnW);
        addNumberRow(next + 1, "medkitChargeSeconds", ClientDownedState.getMedkitChargeSeconds(), btnW);
        addNumberRow(next + 2, "medkitHealAmount", ClientDownedState.getMedkitHealAmount(), btnW);
        addNumberRow(next + 3, "medkitMaxUses", ClientDownedState.getMedkitMaxUses(), btnW);


        if (!embedded) {
            this.m_142416_(new ThemeButton(f_96543_ / 2 - 50, f_96544_ - 26, 100, 18,
                    Component.m_237113_("关闭"), this::m_7379_));
        }
        // Records the state the widgets were built from; a rebuild runs layout again and resets
        // this, so one state change causes one rebuild.
        lastStateHash = ClientDownedState.hash();
    }
    private int rowY(int row) { return firstY + row * rowH; }

    @Override
    public int contentHeight() {
        // One row per control added during layout, then the rules summary below the rows: an
        // 8 + 12 px offset, five 10 px lines and the 4 px bottom margin the draw loop keeps.
        // For example, 36 + 10 × 18 + 8 + 12 + 5 × 10 + 4 = 290.
        int rows = 10;
        int summaryLines = 5;
        return 36 + rows * 18 + 8 + 12 + summaryLines * 10 + 4;
    }

    /**
     * The button captures the value from layout time and always sends its negation as "true" or
     * "false". Its label only flips after the state hash changes and tick rebuilds, so a second
     * click before that sends the same value again.
     */
    private void addCyclingButton(int row, String key, boolean currentOn, int btnW) {
        this.m_142416_(new ThemeButton(f_96543_ - btnW - 14,
                rowY(row) + 2, btnW, 14,
                Component.m_237113_(currentOn ? "§a已开启" : "§c已关闭"), () -> {
            NetworkHandler.sendToServer(new DownedConfigPacket(key, String.valueOf(!currentOn)));
        }));
    }

    /**
     * Places a 60 px box left of a 44 px set button; on a 400 px screen the box spans 242 to 302
     * and the button 306 to 350, clear of the label hover zone ending at 232. The box takes at
     * most 5 digits and may be left empty.
     */
    private void addNumberRow(int row, String key, int currentValue, int btnW) {
        int y = rowY(row);
        EditBox box = new EditBox(f_96547_, f_96543_ - btnW - 14 - BOX_W - 4,
                y + 2, BOX_W, 14, Component.m_237113_(key));
        box.m_94199_(5);
        box.m_94153_(s -> s.isEmpty() || s.matches("[0-9]*"));
        box.m_94144_(String.valueOf(currentValue));
        PanelTheme.styleBox(box);
        this.m_142416_(box);

        this.m_142416_(new ThemeButton(f_96543_ - btnW - 14,
                y + 2, btnW - 36, 14, Component.m_237113_("设置"), () -> {
            // Reads the box text at click time, so the typed text is sent rather than the value
            // from layout.
            NetworkHandler.sendToServer(new DownedConfigPacket(key, box.m_94155_()));
        }));
    }

    private int lastStateHash;

    @Override
    public void m_86600_() {
        // 服务端 Sync 回流变化时重建，让新值立刻出现在编辑框里
        int h = ClientDownedState.hash();
        // A rebuild also resets any digits typed but not yet sent back to the current state
        // values.
        if (h != lastStateHash) m_232761_();
    }


    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float partialTick) {
        if (!embedded) m_280273_(g);

        // ── 标题条（共享风格） ──
        PanelTheme.header(g, f_96547_, f_96543_, f_96539_.getString(), "修改即时生效 · 无需重启服务器");

        // ── 规则行：名称 + hover 说明 ──
        // 医疗包规则行：不论开关都显示完整配置行
        String[][] medkitRows = {
            {"医疗包功能", "开启后手持医疗包长按右键蓄力治疗"},
            {"蓄力时长（秒）", "范围 1-30；累计长按该时长完成一次治疗"},
            {"单次治疗量", "范围 1-20；20 点 = 10 颗心满血"},
            {"每只可用次数", "范围 1-10；次数耗尽医疗包自动销毁"}
        };
        String[][] rows;
        // Labels and hover texts in widget row order: six downed and corpse rows, then four medkit
        // rows, ten in all, matching contentHeight.
        String[][] corpseRows = {
            {"血量清零进入倒地", "开启后血量归零不直接死亡，改为进入倒地状态"},
            {"最大倒地次数", "范围 1-100；累计达到上限后致死伤害直接触发死亡"},
            {"倒地自动死亡倒计时（秒）", "范围 10-3600；超时无人救助则死亡"},
            {"死亡生成遗体", "开启后在死亡位置生成对应角色的遗体"},
            {"遗体最长保留时长（秒）", "范围 10-600；无遗物遗体到期自动消失"},
            {"岩浆是否烧毁尸体", "开启：岩浆中死亡不生成遗体；关闭：遗体上浮至岩浆面保留"}
        };
        if (corpseRows != null) {
            rows = concat(corpseRows, medkitRows);
        } else {
            rows = concat(new String[][]{
                {"血量清零进入倒地", "开启后血量归零不直接死亡，改为进入倒地状态"},
                {"最大倒地次数", "范围 1-100；累计达到上限后致死伤害直接触发死亡"},
                {"倒地自动死亡倒计时（秒）", "范围 10-3600；超时无人救助则死亡"}},
                medkitRows);
        }

        // Hit-tests only the label column, from x 14 to width − 168, over each row's height; odd
        // rows get a faint stripe over the same span.
        int hovered = -1;
        for (int i = 0; i < rows.length; i++) {
            int y = rowY(i);
            if (i % 2 == 1) g.m_280509_(14, y, f_96543_ - 168, y + rowH, 0x14FFFFFF);
            g.m_280056_(f_96547_, rows[i][0], 18, y + 5, 0xFFF0DCE3, false);
            if (mx >= 14 && mx < f_96543_ - 168 && my >= y && my < y + rowH) hovered = i;
        }
        if (hovered >= 0) {
            String desc = rows[hovered][1];
            int tw = f_96547_.m_92895_(desc) + 8;
            // Keeps the tooltip on screen: with width 400, mouse x 380 and a 100 px text, tw is
            // 108 and x is min(392, 288) = 288. It sits 16 px above the row but never above y 2.
            int tx = Math.max(4, Math.min(mx + 12, f_96543_ - tw - 4));
            int ty = Math.max(rowY(hovered) - 16, 2);
            g.m_280509_(tx, ty, tx + tw, ty + 14, 0xF0100907);
            g.m_280509_(tx, ty, tx + tw, ty + 1, 0x705A5A5A);
            g.m_280509_(tx, ty + 13, tx + tw, ty + 14, 0x705A5A5A);
            g.m_280509_(tx, ty, tx + 1, ty + 14, 0x705A5A5A);
            g.m_280509_(tx + tw - 1, ty, tx + tw, ty + 14, 0x705A5A5A);
            g.m_280056_(f_96547_, desc, tx + 4, ty + 3, 0xE0E0E0, false);
        }

        // ── 救助与遗体规则说明（常驻，不依赖 hover） ──
        int st = firstY + rows.length * rowH + 8;
        PanelTheme.diamond(g, 14, st, 0xFFF083AC);
        g.m_280056_(f_96547_, corpseRows != null ? "救助与遗体规则" : "救助规则", 23, st - 1, 0xFFF083AC, false);
        String[] summary = corpseRows != null
            ? new String[]{
                "· 救助：其他玩家右键倒地玩家，保持原地不动 10 秒即可救起",
                "· 倒地中：无法攻击/使用/破坏方块，仅能极慢爬行；再次受伤直接死亡",
                "· 保留物品栏开启 → 遗体无遗物，到期自动消失",
                "· 保留物品栏关闭 → 遗物存入遗体：右键查看，蹲下右键取回",
                "· 医疗包：长按右键蓄力治疗"
            }
            : new String[]{
                "· 救助：其他玩家右键倒地玩家，保持原地不动 10 秒即可救起",
                "· 倒地中：无法攻击/使用/破坏方块，仅能极慢爬行；再次受伤直接死亡",
                "· 医疗包：长按右键蓄力治疗"
            };
        for (int i = 0; i < summary.length; i++) {
            int ly = st + 12 + i * 10;
            // Stops at the first line whose bottom would pass 4 px above the screen bottom, so a
            // short area cuts the summary off.
            if (ly + 10 > f_96544_ - 4) break;
            g.m_280056_(f_96547_, summary[i], 18, ly, 0xFFA88492, false);
        }

        super.m_88315_(g, mx, my, partialTick);
    }

    /** 工具：拼接两组规则行。 */
    private static String[][] concat(String[][] a, String[][] b) {
        // Copies only the row references, so the result shares its inner arrays with both inputs.
        String[][] out = new String[a.length + b.length][];
        System.arraycopy(a, 0, out, 0, a.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    /**
     * Returning false keeps a singleplayer game from pausing while the panel is open.
     */
    @Override public boolean m_7043_() {
        return false;
    }
}
