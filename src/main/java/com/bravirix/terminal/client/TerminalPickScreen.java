/*
 * Lets the player pick an item from their own 36-slot inventory and send it to the server as a
 * shared-terminal upload. Rendering and click hit-testing both use invX, mainY and hotbarY, so
 * they agree on where each slot sits. Slots 9-35 form a three-row grid at the top, and slots 0-8
 * form a row 6 px below it. A left click on a filled slot goes to tryUpload, which checks the
 * stack, sends the packet and closes the screen.
 */
package com.bravirix.terminal.client;

import com.bravirix.network.NetworkHandler;
import com.bravirix.panel.client.PanelAnim;
import com.bravirix.terminal.SharedTerminalItem;
import com.bravirix.terminal.TerminalUploadPacket;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * 从玩家背包选物品上传为共享终端。显示背包 36 个格子（0-35），
 * 点有物品的格子即发 `TerminalUploadPacket`。
 */
public class TerminalPickScreen extends Screen {
    /**
     * Side length of one slot cell in pixels; the item icons are drawn 1 px inside it.
     */
    private static final int CELL = 18;
    private static final int TITLE_COLOR = 0xFF55AAFF;

    private static final int TEXT_COLOR = 0xFFD0D0D0;

    private static final int MUTED_COLOR = 0xFF888888;

    private long animStartMs;

    public TerminalPickScreen() {
        super(Component.m_237113_("§l选择要上传的物品"));
    }

    @Override
    protected void m_7856_() {
        animStartMs = PanelAnim.markOpened();
        m_142416_(Button.m_253074_(Component.m_237113_("取消"), b -> m_7379_())
                .m_252987_(f_96543_ / 2 - 50, f_96544_ - 24, 100, 18)
                .m_253136_());
    }

    private int invX() {
        // Centres the 9-column, 162 px grid but never starts it left of x=118. For example, a
        // width of 400 gives 119, while a width of 300 gives 118.
        return Math.max(118, (f_96543_ - 9 * CELL) / 2);
    }

    private int mainY() {
        return 40;
    }

    private int hotbarY() {
        // The hotbar row starts below the 54 px main grid plus a 6 px gap, at y=100, so clicks at
        // y 94-99 hit no slot.
        return mainY() + 3 * CELL + 6;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button == 0) {
            int slot = hitSlot(mouseX, mouseY);
            if (slot >= 0) {
                tryUpload(slot);
                return true;
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    private int hitSlot(double mouseX, double mouseY) {
        int x0 = invX();
        // This x check keeps col within 0..8, so every index returned lies in 0..35, and -1 means
        // the click hit no slot.
        if (mouseX < x0 || mouseX >= x0 + 9 * CELL) return -1;
        if (mouseY >= mainY() && mouseY < mainY() + 3 * CELL) {
            int col = (int) Math.floor((mouseX - x0) / CELL);
            int row = (int) Math.floor((mouseY - mainY()) / CELL);
            // main inventory slot indices 9-35 (row r=0..2 map to 9..17, 18..26, 27..35)
            return 9 + row * 9 + col;
        }
        if (mouseY >= hotbarY() && mouseY < hotbarY() + CELL) {
            int col = (int) Math.floor((mouseX - x0) / CELL);
            return col;
        }
        return -1;
    }

    private void tryUpload(int slot) {
        // Returns without any message when there is no client or no player.
        if (this.f_96541_ == null || this.f_96541_.f_91074_ == null) return;
        ItemStack held = this.f_96541_.f_91074_.m_150109_().m_8020_(slot);
        if (held.m_41619_()) {
            this.f_96541_.f_91065_.m_93076_().m_93785_(Component.m_237113_("§c该槽位没有物品"));
            return;
        }
        // Shared terminal items are rejected here, before any packet is built, so a terminal never
        // goes into an upload request.
        if (held.m_41720_() instanceof SharedTerminalItem) {
            this.f_96541_.f_91065_.m_93076_().m_93785_(Component.m_237113_("§c不能上传共享终端本身"));
            return;
        }
        // The packet carries the stack returned by m_41777_, not the inventory's own instance. The
        // chat line only reports that an upload was requested.
        NetworkHandler.CHANNEL.sendToServer(new TerminalUploadPacket(held.m_41777_()));
        this.f_96541_.f_91065_.m_93076_().m_93785_(Component.m_237113_("§a已请求上传 " + held.m_41786_().getString() + " §7x" + held.m_41613_()));
        m_7379_();
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        float alpha = PanelAnim.snapshot(animStartMs).alpha;
        int cx = f_96543_ / 2;

        graphics.m_280653_(this.f_96547_, this.f_96539_, cx, 12, PanelAnim.applyAlpha(TITLE_COLOR, alpha));
        graphics.m_280137_(this.f_96547_, "§7点击背包中的物品即可上传到共享终端",
                cx, 26, PanelAnim.applyAlpha(MUTED_COLOR, alpha));

        int x0 = invX();
        int mainY = mainY();
        int hotY = hotbarY();

        // slot grids
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                graphics.m_280509_(x0 + col * CELL, mainY + row * CELL,
                        x0 + col * CELL + CELL, mainY + row * CELL + CELL,
                        PanelAnim.applyAlpha(0x33FFFFFF, alpha));
            }
        }
        for (int col = 0; col < 9; col++) {
            graphics.m_280509_(x0 + col * CELL, hotY,
                    x0 + col * CELL + CELL, hotY + CELL,
                    PanelAnim.applyAlpha(0x33FFFFFF, alpha));
        }
        // items
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                renderSlot(graphics, 9 + row * 9 + col, x0 + col * CELL, mainY + row * CELL, mouseX, mouseY, alpha);
            }
        }
        for (int col = 0; col < 9; col++) {
            renderSlot(graphics, col, x0 + col * CELL, hotY, mouseX, mouseY, alpha);
        }

        graphics.m_280137_(this.f_96547_, "§8共享终端本身不可上传", cx, hotY + CELL + 10, PanelAnim.applyAlpha(MUTED_COLOR, alpha));

        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    /**
     * Skips empty slots. For a filled slot it draws the icon and its decorations, and shows the
     * tooltip while the mouse is inside that 18 px cell.
     */
    private void renderSlot(GuiGraphics graphics, int slot, int x, int y, int mouseX, int mouseY, float alpha) {
        if (this.f_96541_ == null || this.f_96541_.f_91074_ == null) return;
        ItemStack stack = this.f_96541_.f_91074_.m_150109_().m_8020_(slot);
        if (stack.m_41619_()) return;
        graphics.m_280480_(stack, x + 1, y + 1);
        graphics.m_280302_(this.f_96547_, stack, x + 1, y + 1, null);
        if (mouseX >= x && mouseX < x + CELL && mouseY >= y && mouseY < y + CELL) {
            graphics.m_280153_(this.f_96547_, stack, mouseX, mouseY);
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
