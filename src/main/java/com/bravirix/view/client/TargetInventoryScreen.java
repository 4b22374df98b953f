/*
 * Draws the screen for TargetInventoryMenu as a flat 176 by 116 panel with a one-pixel border, and
 * draws the title as its only label. Slots and items are left to AbstractContainerScreen.
 */
package com.bravirix.view.client;

import com.bravirix.view.TargetInventoryMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * 目标背包界面：纯色背景加边框，仅绘制标题。
 */
public class TargetInventoryScreen extends AbstractContainerScreen<TargetInventoryMenu> {

    private static final int BG = 0xFF1D1016;
    private static final int LINE = 0xFF4A2B36;
    private static final int LABEL = 0xFFF0DCE3;

    public TargetInventoryScreen(TargetInventoryMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // These two extents are the area the background fills and the border outlines.
        this.f_97726_ = 176;
        this.f_97727_ = 116;
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        // The four one-pixel strips are top, bottom, left and right. For example, the bottom strip
        // spans from y+115 to y+116.
        g.m_280509_(f_97735_, f_97736_, f_97735_ + f_97726_, f_97736_ + f_97727_, BG);
        g.m_280509_(f_97735_, f_97736_, f_97735_ + f_97726_, f_97736_ + 1, LINE);
        g.m_280509_(f_97735_, f_97736_ + f_97727_ - 1, f_97735_ + f_97726_, f_97736_ + f_97727_, LINE);
        g.m_280509_(f_97735_, f_97736_, f_97735_ + 1, f_97736_ + f_97727_, LINE);
        g.m_280509_(f_97735_ + f_97726_ - 1, f_97736_, f_97735_ + f_97726_, f_97736_ + f_97727_, LINE);
    }

    @Override
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        // Only the title is drawn; no player-inventory label is rendered.
        g.m_280614_(f_96547_, f_96539_, f_97728_, f_97729_, LABEL, false);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
