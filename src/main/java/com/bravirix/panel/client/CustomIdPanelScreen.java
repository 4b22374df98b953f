/*
 * A panel screen with a target-player box and an ID box. Its two buttons build an /id command,
 * send it through PanelCommands.send and echo the result to the local player. Under the boxes, a
 * strip lists online player names; clicking a name fills the target box and the mouse wheel
 * scrolls the strip. The render, click and scroll handlers each recompute the same strip layout
 * from onlinePlayerNames and stripItemWidth, so any change to cell widths or offsets must be made
 * in all three. mountEmbedded lets the screen run inside another panel without its background and
 * back button.
 */
package com.bravirix.panel.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;

/**
 * 自定义 ID 面板：向目标玩家发送 {@code /id <目标> <ID>}，或发送 {@code /id <目标> reset} 清除。
 */
public class CustomIdPanelScreen extends Screen implements Embeddable {
    /**
     * When true, m_7856_ adds no back button and m_88315_ draws no background.
     */
    public boolean embedded;
    private static final int LEFT = 14;
    private static final int STRIP_Y = 134;

    private EditBox targetBox;
    private EditBox idBox;
    /**
     * Index of the first name shown in the strip. It is re-clamped on every render and scroll
     * because the player count can change between frames.
     */
    private int targetScroll;

    @Override
    public void mountEmbedded(int w, int h) {
        // This is set before m_6575_ so that the widget setup already sees the embedded mode.
        embedded = true;
        this.f_96541_ = Minecraft.m_91087_();
        this.m_6575_(this.f_96541_, w, h);
    }

    public CustomIdPanelScreen() {
        super(Component.m_237113_("自定义 ID"));
    }

    @Override
    protected void m_7856_() {
        // LEFT margin on both sides: 14 + 14 = 28.
        int w = this.f_96543_ - 28;
        targetBox = new EditBox(this.f_96547_, LEFT, 46, w, 16, Component.m_237113_("目标玩家"));
        targetBox.m_94199_(16);
        targetBox.m_257771_(Component.m_237113_("输入玩家名，如 PlayerOne / @s"));
        PanelTheme.styleBox(targetBox);
        m_142416_(targetBox);

        idBox = new EditBox(this.f_96547_, LEFT, 76, w, 16, Component.m_237113_("自定义 ID"));
        idBox.m_94199_(256);
        idBox.m_257771_(Component.m_237113_("纯文本 / 颜色码 / JSON 均可，如 §a新名 或 {\"text\":\"x\"}"));
        PanelTheme.styleBox(idBox);
        m_142416_(idBox);

        int btnY = 98;
        // The two buttons split the width with a 4-pixel gap, e.g. w = 200 gives btnW = 98 and
        // places the second button at LEFT + 102.
        int btnW = (w - 4) / 2;
        m_142416_(new ThemeButton(LEFT, btnY, btnW, 18, Component.m_237113_("应用"),
                ThemeButton.Style.PRIMARY, this::apply));
        m_142416_(new ThemeButton(LEFT + btnW + 4, btnY, btnW, 18, Component.m_237113_("清除"),
                ThemeButton.Style.DANGER, this::clear));

        if (!embedded) {
            m_142416_(new ThemeButton(this.f_96543_ / 2 - 50, this.f_96544_ - 28, 100, 18,
                    Component.m_237113_("返回"), () -> this.f_96541_.m_91152_(ModPanelScreen.mainScreen())));
        }
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        if (!embedded) this.m_280273_(g);
        PanelTheme.header(g, this.f_96547_, this.f_96543_, this.f_96539_.getString(),
                "目标玩家：@s=自己 / @a=全体 / 也可填玩家名；ID 留空＝清除");

        g.m_280056_(this.f_96547_, "目标玩家", LEFT, 36, 0xFFF083AC, false);
        g.m_280056_(this.f_96547_, "自定义 ID（纯文本 / 颜色码 / JSON）", LEFT, 66, 0xFFF083AC, false);

        renderPlayerStrip(g, mouseX, mouseY);

        g.m_280056_(this.f_96547_, "应用后会更新：聊天栏发送者前缀 / TAB 列表 / 头顶名牌",
                LEFT, this.f_96544_ - 16, 0xFFA88492, false);
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    private int stripItemWidth(List<String> players, int stripWidth) {
        int maxW = 0;
        for (String n : players) maxW = Math.max(maxW, this.f_96547_.m_92895_(n));
        // Every cell gets the same width: the widest name plus 8, kept between 24 and stripWidth -
        // 4. For example, a widest name of 50 gives 58.
        return Math.max(24, Math.min(stripWidth - 4, maxW + 8));
    }

    /**
     * Characters are dropped from the end until the name plus ".." fits. The loop stops at one
     * character, so the result can still be wider than maxW.
     */
    private String fitName(String name, int maxW) {
        if (this.f_96547_.m_92895_(name) <= maxW) return name;
        int len = name.length();
        while (len > 1 && this.f_96547_.m_92895_(name.substring(0, len) + "..") > maxW) len--;
        return name.substring(0, len) + "..";
    }

    private void renderPlayerStrip(GuiGraphics g, int mouseX, int mouseY) {
        List<String> players = onlinePlayerNames();
        int x = LEFT;
        int stripWidth = this.f_96543_ - LEFT * 2;
        int stripHeight = 14;

        g.m_280056_(this.f_96547_, "在线玩家（点击填入）", x, STRIP_Y - 11, 0xFFF083AC, false);
        PanelTheme.panel(g, x, STRIP_Y - 2, stripWidth, stripHeight + 2);

        if (players.isEmpty()) {
            g.m_280056_(this.f_96547_, "（无在线玩家）", x + 3, STRIP_Y + 1, 0xFF7D5A68, false);
            return;
        }

        int itemW = stripItemWidth(players, stripWidth);
        // Counts the whole cells that fit the inner width, never fewer than 1, e.g. stripWidth 300
        // and itemW 58 give 296 / 58 = 5.
        int visible = Math.max(1, (stripWidth - 4) / itemW);
        int maxScroll = Math.max(0, players.size() - visible);
        targetScroll = Math.max(0, Math.min(maxScroll, targetScroll));

        g.m_280588_(x, STRIP_Y - 2, x + stripWidth, STRIP_Y + stripHeight - 2);
        for (int i = 0; i < visible; i++) {
            int index = targetScroll + i;
            if (index >= players.size()) break;
            String name = fitName(players.get(index), itemW - 4);
            int itemX = x + 2 + i * itemW;
            boolean hovered = mouseX >= itemX && mouseX < itemX + itemW
                    && mouseY >= STRIP_Y - 2 && mouseY < STRIP_Y + stripHeight - 2;
            if (hovered) {
                g.m_280509_(itemX, STRIP_Y - 2, itemX + itemW, STRIP_Y + stripHeight - 2, 0xFF2F1A22);
            }
            int w = this.f_96547_.m_92895_(name);
            // Centres the name in its cell. The clamp at 0 pins an over-wide name to the cell's
            // left edge.
            int drawX = itemX + Math.max(0, (itemW - w) / 2);
            g.m_280056_(this.f_96547_, name, drawX, STRIP_Y + 1, hovered ? 0xFFF0DCE3 : 0xFFA88492, false);
        }
        g.m_280618_();
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button == 0 && isOverStrip(mouseX, mouseY)) {
            List<String> players = onlinePlayerNames();
            if (!players.isEmpty()) {
                int stripWidth = this.f_96543_ - LEFT * 2;
                int itemW = stripItemWidth(players, stripWidth);
                // Mirrors the render layout: the 2-pixel inner padding is removed before dividing
                // by the cell width. For example, mouseX 140 with itemW 58 gives (140 - 16) / 58 =
                // 2, the third visible cell.
                int rel = (int) ((mouseX - LEFT - 2) / itemW);
                int visible = Math.max(1, (stripWidth - 4) / itemW);
                int index = targetScroll + rel;
                // rel < visible rejects clicks in the leftover space after the last whole cell.
                // index < size rejects empty cells at the end of the list.
                if (rel < visible && index >= 0 && index < players.size()) {
                    targetBox.m_94144_(players.get(index));
                    return true;
                }
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        if (isOverStrip(mouseX, mouseY)) {
            List<String> players = onlinePlayerNames();
            int stripWidth = this.f_96543_ - LEFT * 2;
            int visible = Math.max(1, (stripWidth - 4) / stripItemWidth(players, stripWidth));
            int maxScroll = Math.max(0, players.size() - visible);
            // Each wheel event moves exactly one name whatever the delta's size. A positive delta
            // moves toward the start, and the same clamp as in rendering applies.
            targetScroll = Math.max(0, Math.min(maxScroll, targetScroll - (int) Math.signum(delta)));
            return true;
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }

    private boolean isOverStrip(double mouseX, double mouseY) {
        // The hit area starts 2 pixels above the drawn panel (STRIP_Y - 4 versus STRIP_Y - 2) and
        // ends at its bottom edge, STRIP_Y + 14.
        return mouseX >= LEFT && mouseX < this.f_96543_ - LEFT
                && mouseY >= STRIP_Y - 4 && mouseY < STRIP_Y + 14;
    }

    private void apply() {
        String target = targetBox.m_94155_().trim();
        String id = idBox.m_94155_().trim();
        // The target is checked before the ID. An empty ID is refused here because reset is only
        // sent by the clear button.
        if (target.isEmpty()) {
            feedback("§c请先选择目标玩家");
            return;
        }
        if (id.isEmpty()) {
            feedback("§c请先输入 ID（或直接点「清除」）");
            return;
        }
        // Both values are inserted after trimming only, so spaces inside the ID become part of the
        // command text.
        PanelCommands.send("/id " + target + " " + id);
        feedback("§a已发送：§f/id " + target + " " + id);
    }

    private void clear() {
        String target = targetBox.m_94155_().trim();
        if (target.isEmpty()) {
            feedback("§c请先选择目标玩家");
            return;
        }
        PanelCommands.send("/id " + target + " reset");
        feedback("§a已发送清除命令：§f/id " + target + " reset");
    }

    /**
     * The message goes only to the local player's own display and is dropped when no player
     * exists.
     */
    private void feedback(String text) {
        if (this.f_96541_.f_91074_ != null) {
            this.f_96541_.f_91074_.m_5661_(Component.m_237113_(text), false);
        }
    }

    private List<String> onlinePlayerNames() {
        List<String> names = new ArrayList<>();
        ClientPacketListener connection = this.f_96541_.m_91403_();
        // With no connection the list is empty, and the strip shows its no-players text.
        if (connection == null) return names;
        for (PlayerInfo info : connection.m_105142_()) {
            names.add(info.m_105312_().getName());
        }
        // Sorting gives the separate calls from render, click and scroll the same order, so a
        // clicked index maps to the name that was drawn.
        names.sort(String.CASE_INSENSITIVE_ORDER);
        return names;
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
