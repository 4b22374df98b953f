/*
 * Lists the gamerules held by ClientGameruleState in pages of eight, using a CN_NAMES display name
 * where one exists. Boolean rules (type 0) have no widget: a left click on their row in m_6375_
 * sends the flipped value. Integer rules (type 1) get an EditBox and a set button in m_7856_; the
 * boxes are kept in intInputs for sendInt and in inputList for per-tick calls. Edits and refresh
 * only send a GameruleActionPacket; m_86600_ calls m_232761_ when the entries hashCode differs
 * from the one stored at the last build, and turnPage calls it directly.
 */
package com.bravirix.panel.client;

import com.bravirix.network.NetworkHandler;
import com.bravirix.panel.GameruleActionPacket;
import com.bravirix.panel.GameruleRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Gamerule panel. Bool rules render as a toggle row; int rules render as an
 * input box with a set button.
 */
public class GameruleScreen extends Screen implements Embeddable {

    /** When true, the screen is embedded in another screen and draws no background or close button. */
    public boolean embedded;

    /**
     * embedded is set before m_6575_ runs, so the bottom bar is laid out without the close button.
     */
    @Override public void mountEmbedded(int w, int h) { this.embedded = true; this.f_96541_ = Minecraft.m_91087_(); this.m_6575_(f_96541_, w, h); }

    /**
     * Eight rows of 17 px from y 34 give a 136 px list; the click handler and the renderer read
     * the same three values, so hit rows and drawn rows stay aligned.
     */
    private static final int PAGE_SIZE = 8;
    private static final int ROW_H = 17;
    private static final int LIST_TOP = 34;

    /**
     * Display names keyed by rule id; an id without an entry is shown as the raw id.
     */
    private static final Map<String, String> CN_NAMES = new HashMap<>();
    static {
        CN_NAMES.put("keepInventory", "死亡不掉落");
        CN_NAMES.put("doImmediateRespawn", "立即重生");
        CN_NAMES.put("showDeathMessages", "死亡消息");
        CN_NAMES.put("fallDamage", "摔落伤害");
        CN_NAMES.put("fireDamage", "火焰伤害");
        CN_NAMES.put("drowningDamage", "溺水伤害");
        CN_NAMES.put("freezeDamage", "冰冻伤害");
        CN_NAMES.put("naturalRegeneration", "自然生命恢复");
        CN_NAMES.put("doDaylightCycle", "昼夜循环");
        CN_NAMES.put("doWeatherCycle", "天气循环");
        CN_NAMES.put("doFireTick", "火焰蔓延");
        CN_NAMES.put("mobGriefing", "怪物破坏方块");
        CN_NAMES.put("doVinesSpread", "藤蔓蔓延");
        CN_NAMES.put("waterSourceConversion", "水源转化");
        CN_NAMES.put("lavaSourceConversion", "岩浆源转化");
        CN_NAMES.put("doMobSpawning", "怪物生成");
        CN_NAMES.put("doMobLoot", "怪物掉落物");
        CN_NAMES.put("doInsomnia", "幻翼生成");
        CN_NAMES.put("doPatrolSpawning", "巡逻队生成");
        CN_NAMES.put("doTraderSpawning", "流浪商人生成");
        CN_NAMES.put("doWardenSpawning", "监守者生成");
        CN_NAMES.put("disableRaids", "禁用袭击");
        CN_NAMES.put("universalAnger", "通用愤怒");
        CN_NAMES.put("forgiveDeadPlayers", "原谅死亡玩家");
        CN_NAMES.put("doTileDrops", "方块掉落");
        CN_NAMES.put("doEntityDrops", "实体掉落");
        CN_NAMES.put("blockExplosionDropDecay", "方块爆炸衰减");
        CN_NAMES.put("mobExplosionDropDecay", "怪物爆炸衰减");
        CN_NAMES.put("tntExplosionDropDecay", "TNT爆炸衰减");
        CN_NAMES.put("doLimitedCrafting", "限制合成");
        CN_NAMES.put("announceAdvancements", "成就公告");
        CN_NAMES.put("spectatorsGenerateChunks", "旁观者生成区块");
        CN_NAMES.put("disableElytraMovementCheck", "禁用鞘翅检查");
        CN_NAMES.put("globalSoundEvents", "全局音效");
        CN_NAMES.put("sendCommandFeedback", "命令反馈");
        CN_NAMES.put("commandBlockOutput", "命令方块输出");
        CN_NAMES.put("logAdminCommands", "记录管理命令");
        CN_NAMES.put("reducedDebugInfo", "简化调试信息");
        CN_NAMES.put("randomTickSpeed", "随机刻速度");
        CN_NAMES.put("maxEntityCramming", "实体拥挤上限");
        CN_NAMES.put("spawnRadius", "重生点半径");
        CN_NAMES.put("playersSleepingPercentage", "睡觉跳夜百分比");
        CN_NAMES.put("snowAccumulationHeight", "积雪高度");
        CN_NAMES.put("maxCommandChainLength", "命令链长度上限");
        CN_NAMES.put("commandModificationBlockLimit", "命令改方块上限");
    }

    /**
     * Zero-based page index, clamped by turnPage to the pages of the current list.
     */
    private int page;
    /**
     * Holds only the boxes of the page built last, so sendInt cannot reach a rule from another
     * page.
     */
    private final Map<String, EditBox> intInputs = new HashMap<>();

    public GameruleScreen() { super(Component.m_237113_("§lGamerule 设置面板")); }

    @Override
    protected void m_7856_() {
        int cx = this.f_96543_ / 2;
        // Both collections are cleared first so boxes from a previous build are not kept.
        intInputs.clear();
        inputList.clear();
        List<GameruleRegistry.Entry> entries = ClientGameruleState.getEntries();
        // Recorded here so m_86600_ can tell when a different list has arrived.
        lastEntriesHash = entries.hashCode();
        int from = page * PAGE_SIZE;
        // Only the current page's entries are built; for a page past the end the loop body never
        // runs.
        for (int i = from; i < Math.min(entries.size(), from + PAGE_SIZE); i++) {
            GameruleRegistry.Entry e = entries.get(i);
            if (e.type == 1) {
                int y = LIST_TOP + (i - from) * ROW_H;
                EditBox box = new EditBox(this.f_96547_, this.f_96543_ - 96, y + 1, 40, 14, Component.m_237113_(e.id));
                // Input is capped at 6 characters and filtered to an optional leading minus and
                // digits, so "-12" is accepted and "1a" rejected; "-" alone passes the filter and
                // is dealt with in sendInt.
                box.m_94199_(6);
                box.m_94153_(s -> s.isEmpty() || s.matches("-?[0-9]*"));
                box.m_94144_(e.value);
                com.bravirix.panel.client.PanelTheme.styleBox(box);
                this.m_142416_(box);
                intInputs.put(e.id, box);
                inputList.add(box);
                // A local copy of the id is captured by the button lambda.
                String id = e.id;
                this.m_142416_(new ThemeButton(
                        this.f_96543_ - 52, y, 38, 16,
                        Component.m_237113_("设置"), () -> sendInt(id)));
            }
        }

        int left = 14;
        int fw = this.f_96543_ - 28;
        int gap = 4;
        int count = embedded ? 3 : 4;
        // The bar splits width minus 28 into three or four buttons with 4 px gaps; for width 320,
        // fw is 292 and four buttons get (292 - 12) / 4 = 70 each.
        int bw = (fw - gap * (count - 1)) / count;
        int y = this.f_96544_ - 26;
        int bx = left;
        this.m_142416_(new ThemeButton(bx, y, bw, 18, Component.m_237113_("◀ 上一页"), () -> turnPage(-1)));
        bx += bw + gap;
        this.m_142416_(new ThemeButton(bx, y, bw, 18, Component.m_237113_("下一页 ▶"), () -> turnPage(1)));
        bx += bw + gap;
        // When embedded, refresh is the last button and takes the remaining width, absorbing the
        // remainder of the division.
        this.m_142416_(new ThemeButton(bx, y, embedded ? fw - (bx - left) : bw, 18, Component.m_237113_("刷新"), () -> refresh()));
        if (!embedded) {
            bx += bw + gap;
            // The close button also spans to left + fw, so the bar ends exactly at the right
            // margin.
            this.m_142416_(new ThemeButton(bx, y, left + fw - bx, 18, Component.m_237113_("关闭"), this::m_7379_));
        }
    }

    private void turnPage(int dir) {
        int size = ClientGameruleState.getEntries().size();
        // Ceiling division with at least one page: 45 entries give (45 + 7) / 8 = 6 pages, and an
        // empty list gives 1, keeping page at 0.
        int pageCount = Math.max(1, (size + PAGE_SIZE - 1) / PAGE_SIZE);
        page = Math.max(0, Math.min(pageCount - 1, page + dir));
        this.m_232761_();
    }

    /**
     * The reply is not applied here; the hash check in m_86600_ picks up the new list.
     */
    private void refresh() {
        // Ask the server for a fresh snapshot.
        NetworkHandler.CHANNEL.sendToServer(GameruleActionPacket.ofRefresh());
    }

    private void sendInt(String id) {
        EditBox box = intInputs.get(id);
        // A box exists only for a rule on the page built last.
        if (box == null) return;
        try {
            int value = Integer.parseInt(box.m_94155_());
            NetworkHandler.CHANNEL.sendToServer(GameruleActionPacket.ofInt(id, value));
        } catch (NumberFormatException e) {
            // Text that passes the filter but is not a number, such as an empty box or "-", resets
            // the box to "0" and sends nothing.
            box.m_94144_("0");
        }
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Allow click on bool rules by tapping the row
        if (button == 0 && mouseX < this.f_96543_ - 100) {
            List<GameruleRegistry.Entry> entries = ClientGameruleState.getEntries();
            int from = page * PAGE_SIZE;
            if (mouseY >= LIST_TOP) {
                // The row index is truncated: mouseY 70 gives (70 - 34) / 17 = 2.1, so row 2.
                int row = (int) ((mouseY - LIST_TOP) / ROW_H);
                int idx = from + row;
                // Clicks below the eighth row or past the last entry fall through.
                if (row < PAGE_SIZE && idx < entries.size()) {
                    GameruleRegistry.Entry e = entries.get(idx);
                    if (e.type == 0) {
                        // Any value other than "true" counts as off, so true is requested; the
                        // click is consumed without changing local state.
                        NetworkHandler.CHANNEL.sendToServer(GameruleActionPacket.ofBool(e.id, !"true".equals(e.value)));
                        return true;
                    }
                }
            }
        }
        // Clicks in the right 100 px, on integer rows or outside the list reach the widgets
        // through super.
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        if (!embedded) this.m_280273_(g);
        int cx = this.f_96543_ / 2;
        com.bravirix.panel.client.PanelTheme.header(g, f_96547_, f_96543_,
                this.f_96539_.getString(), "布尔规则点击整行切换；数值规则输入后点设置");
        List<GameruleRegistry.Entry> entries = ClientGameruleState.getEntries();
        // The same page count as turnPage, shown one-based above the bottom bar.
        int pageCount = Math.max(1, (entries.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        g.m_280137_(f_96547_, "第 " + (page + 1) + " / " + pageCount + " 页",
                cx, this.f_96544_ - 44, 0xFFA88492);

        // Panel under list
        com.bravirix.panel.client.PanelTheme.panel(g, 12, LIST_TOP - 2, this.f_96543_ - 24, PAGE_SIZE * ROW_H + 4);

        int from = page * PAGE_SIZE;
        for (int i = from; i < Math.min(entries.size(), from + PAGE_SIZE); i++) {
            GameruleRegistry.Entry e = entries.get(i);
            int y = LIST_TOP + (i - from) * ROW_H;
            // Stripes follow odd entry indexes; since PAGE_SIZE is even, that is also every second
            // row on screen.
            if ((i % 2) == 1) g.m_280509_(13, y - 1, this.f_96543_ - 13, y + ROW_H - 1, 0x14FFFFFF);
            String cn = CN_NAMES.getOrDefault(e.id, e.id);
            if (e.type == 0) {
                g.m_280056_(f_96547_, cn, 16, y + 4, 0xFFF0DCE3, false);
                // The same "true" test as the click handler, so the shown state matches what a
                // click will flip.
                boolean on = "true".equals(e.value);
                g.m_280056_(f_96547_, on ? "● 开启" : "○ 关闭", this.f_96543_ - 58, y + 4,
                        on ? 0xFFF083AC : 0xFF7D5A68, false);
            } else {
                g.m_280056_(f_96547_, cn, 16, y + 4, 0xFFF0DCE3, false);
                // The raw id follows the display name, offset by the name's width plus 4 px; an id
                // without a translation therefore appears twice.
                g.m_280056_(f_96547_, "(" + e.id + ")", 16 + f_96547_.m_92895_(cn) + 4, y + 4, 0xFFA88492, false);
            }
        }
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    /**
     * The same boxes as intInputs, in build order, used only for the per-tick loop.
     */
    private final List<EditBox> inputList = new ArrayList<>();

    /**
     * List.hashCode combines the element hashes in order, so a changed or reordered list normally
     * gives a new value.
     */
    private int lastEntriesHash;

    @Override
    public void m_86600_() {
        // Every input box gets its per-tick call before the list check.
        for (EditBox e : inputList) e.m_94120_();
        // A new list from the server rebuilds the rows, so its int rules get their input boxes.
        if (ClientGameruleState.getEntries().hashCode() != lastEntriesHash) m_232761_();
    }

    @Override public boolean m_7043_() { return false; }
}
