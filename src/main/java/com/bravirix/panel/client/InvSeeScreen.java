/*
 * Shows another player's inventory as a grid and, when canTake is set, turns a left click on any
 * cell into an InvSeeTakePacket carrying the target's UUID and that cell's slot index. Drawing and
 * hit testing use the same layout helpers (invX, mainY, hotbarY) and the same EQUIP_SLOTS column,
 * so a cell's pixel box maps to the same slot index in both. Indices 0 to 8 are the bottom row, 9
 * to 35 the three upper rows, and the left column uses 39, 38, 37, 36 and 40 from top to bottom.
 * The slot list is only read, and indices past its end are drawn as empty cells.
 */
package com.bravirix.panel.client;

import com.bravirix.network.NetworkHandler;
import com.bravirix.panel.InvSeeTakePacket;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/** 查看他人背包界面。可拿取时点击格子向服务端请求拿取整组物品。 */
public class InvSeeScreen extends Screen {

    /**
     * Size in pixels of every cell, used for the grid step, the backgrounds and the click boxes.
     */
    private static final int CELL = 18;
    // 装备列 5 格：头盔/胸甲/护腿/靴子 + 副手
    private static final int[] EQUIP_SLOTS = {39, 38, 37, 36, 40};

    private final String targetName;
    /**
     * Sent unchanged with each take request so the server can find the player being viewed.
     */
    private final UUID targetId;
    /**
     * Decides both whether a click sends a request and which hint line is drawn under the title.
     */
    private final boolean canTake;
    /**
     * Indexed directly by slot number, so it may be shorter than 41 entries; renderSlot guards the
     * upper bound.
     */
    private final List<ItemStack> slots;

    public InvSeeScreen(String targetName, UUID targetId, boolean canTake, List<ItemStack> slots) {
        super(Component.m_237113_("§l查看 " + targetName + " 的背包"));
        this.targetName = targetName;
        this.targetId = targetId;
        this.canTake = canTake;
        this.slots = slots;
    }

    @Override
    protected void m_7856_() {
        // A 100 by 18 button whose x is half of f_96543_ minus 50, which centres it on that
        // midpoint, placed 24 px above f_96544_.
        m_142416_(Button.m_253074_(Component.m_237113_("关闭"), b -> m_7379_())
                .m_252987_(this.f_96543_ / 2 - 50, this.f_96544_ - 24, 100, 18).m_253136_());
    }

    /**
     * Centres the nine-cell row but never lets its left edge go below 118, keeping it clear of the
     * left column at x 12 to 30; with f_96543_ of 400 this gives (400 - 162) / 2 = 119, with 300
     * it gives 69, which is raised to 118.
     */
    private int invX() { return Math.max(118, (this.f_96543_ - CELL * 9) / 2); }
    private int mainY() { return 34; }
    /**
     * 34 + 3 * 18 + 6 = 94, so the bottom row sits 6 px below the three upper rows.
     */
    private int hotbarY() { return mainY() + CELL * 3 + 6; }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Only button 0 is handled here; other buttons and clicks outside any cell fall through to
        // the parent.
        if (button == 0) {
            int slot = hitSlot(mouseX, mouseY);
            if (slot >= 0) {
                if (canTake) {
                    NetworkHandler.CHANNEL.sendToServer(new InvSeeTakePacket(targetId, slot));
                }
                // The click is consumed on a cell even in read-only mode, so nothing behind the
                // grid reacts to it.
                return true;
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    /**
     * Returns the slot index under the pointer or -1, testing the left column before the grid;
     * e.g. (20, 60) gives row (60 - 34) / 18 = 1 and so slot 38.
     */
    private int hitSlot(double mouseX, double mouseY) {
        // 装备列
        if (mouseX >= 12 && mouseX < 12 + CELL && mouseY >= mainY()) {
            int row = (int) ((mouseY - mainY()) / CELL);
            // The y bound stops the column at 34 + 5 * 18 = 124, so clicks below the fifth cell
            // miss.
            if (row >= 0 && row < EQUIP_SLOTS.length && mouseY < mainY() + CELL * EQUIP_SLOTS.length) {
                return EQUIP_SLOTS[row];
            }
        }
        int x0 = invX();
        if (mouseX >= x0 && mouseX < x0 + CELL * 9) {
            // With x0 of 119, a click at (160, 50) gives col (160 - 119) / 18 = 2 and row (50 -
            // 34) / 18 = 0, so slot 9 + 0 + 2 = 11.
            int col = (int) ((mouseX - x0) / CELL);
            if (mouseY >= mainY() && mouseY < mainY() + CELL * 3) {
                int row = (int) ((mouseY - mainY()) / CELL);
                return 9 + row * 9 + col;
            }
            // Covers y 94 to 111 only; the 6 px gap between y 88 and 94 matches neither band and
            // yields -1.
            if (mouseY >= hotbarY() && mouseY < hotbarY() + CELL) {
                return col;
            }
        }
        return -1;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(g);
        int cx = this.f_96543_ / 2;
        g.m_280653_(this.f_96547_, this.f_96539_, cx, 10, 0xFFAA5500);
        g.m_280137_(this.f_96547_, canTake ? "§7点击物品拿取整组" : "§7只读模式（无法拿取）", cx, 22, 0xFFAAAAAA);

        // 区域标签
        g.m_280056_(this.f_96547_, "§7装备", 12, mainY() - 11, 0xFFAAAAAA, false);

        // Read once so every cell in this frame uses the same positions.
        int x0 = invX(), mainY = mainY(), hotY = hotbarY();
        // 背包背景格
        for (int r = 0; r < 3; r++)
            for (int c = 0; c < 9; c++)
                g.m_280509_(x0 + c * CELL, mainY + r * CELL, x0 + c * CELL + CELL, mainY + r * CELL + CELL, 0x33FFFFFF);
        for (int c = 0; c < 9; c++)
            g.m_280509_(x0 + c * CELL, hotY, x0 + c * CELL + CELL, hotY + CELL, 0x33FFFFFF);
        // 装备格背景
        for (int r = 0; r < EQUIP_SLOTS.length; r++)
            g.m_280509_(12, mainY + r * CELL, 12 + CELL, mainY + r * CELL + CELL, 0x33FFFFFF);

        // 绘制物品
        for (int r = 0; r < 3; r++)
            for (int c = 0; c < 9; c++)
                renderSlot(g, 9 + r * 9 + c, x0 + c * CELL, mainY + r * CELL, mouseX, mouseY);
        // Bottom row uses indices 0 to 8 directly, matching the col returned by hitSlot.
        for (int c = 0; c < 9; c++)
            renderSlot(g, c, x0 + c * CELL, hotY, mouseX, mouseY);
        for (int r = 0; r < EQUIP_SLOTS.length; r++)
            renderSlot(g, EQUIP_SLOTS[r], 12, mainY + r * CELL, mouseX, mouseY);

        // The parent is drawn last so the close button lands on top of the grid.
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    /**
     * Skips indices past the end of the list and stacks for which m_41619_ is true, so those cells
     * show only their background; items are inset 1 px inside the 18 px cell.
     */
    private void renderSlot(GuiGraphics g, int slot, int x, int y, int mouseX, int mouseY) {
        if (slot >= slots.size()) return;
        ItemStack stack = slots.get(slot);
        if (stack.m_41619_()) return;
        g.m_280480_(stack, x + 1, y + 1);
        g.m_280302_(this.f_96547_, stack, x + 1, y + 1, null);
        // The same half-open box as hitSlot, so the tooltip shows exactly where a click would
        // register.
        if (mouseX >= x && mouseX < x + CELL && mouseY >= y && mouseY < y + CELL) {
            g.m_280153_(this.f_96547_, stack, mouseX, mouseY);
        }
    }

    @Override
    public boolean m_7043_() { return false; }
}
