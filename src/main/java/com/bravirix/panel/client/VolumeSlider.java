/*
 * A slider that stores its position as a fraction in f_93577_ and reports it to the caller as a
 * 0–100 integer. The callback runs after key presses that change the rounded value and after each
 * m_7691_ call, not while dragging. It draws its own track, fill, knob and percentage text.
 */
package com.bravirix.panel.client;

import java.util.function.IntConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.network.chat.Component;

/**
 * 带主题的横向音量滑块
 * 值以 0~100 整数形式回调给外部
 */
public class VolumeSlider extends AbstractSliderButton {

    /**
     * Receives the 0–100 value; m_5697_ stays empty, so dragging alone never calls it.
     */
    private final IntConsumer onCommit;

    public VolumeSlider(int x, int y, int width, int height, int initialValue, IntConsumer onCommit) {
        // The start value is clamped before scaling, so 150 starts at 1.0 and -5 starts at 0.0.
        super(x, y, width, height, Component.m_237119_(), clamp(initialValue) / 100.0);
        this.onCommit = onCommit;
        // Called once so the message reflects the initial value.
        this.m_5695_();
    }

    public int getIntValue() {
        // Rounds to the nearest integer: a fraction of 0.456 reports 46.
        return (int) Math.round(this.f_93577_ * 100.0);
    }

    @Override
    protected void m_5695_() {
        this.m_93666_(Component.m_237113_("音量：" + getIntValue() + "%"));
    }

    @Override
    protected void m_5697_() {
        // 值在松手时统一回调
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Comparing the rounded value before and after skips the callback when a key press leaves
        // that value unchanged.
        int before = getIntValue();
        boolean handled = super.m_7933_(keyCode, scanCode, modifiers);
        if (getIntValue() != before) {
            this.onCommit.accept(getIntValue());
        }
        return handled;
    }

    @Override
    public void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        Font font = Minecraft.m_91087_().f_91062_;
        int x = this.m_252754_();
        int y = this.m_252907_();
        int w = this.f_93618_;
        int h = this.f_93619_;

        g.m_280509_(x, y, x + w, y + h, 0xFF1D1016);
        g.m_280509_(x, y, x + w, y + 1, 0xFF4A2B36);
        g.m_280509_(x, y + h - 1, x + w, y + h, 0xFF4A2B36);
        g.m_280509_(x, y, x + 1, y + h, 0xFF4A2B36);
        g.m_280509_(x + w - 1, y, x + w, y + h, 0xFF4A2B36);

        // 已填充进度条
        int knobX = x + 1 + (int) ((w - 4) * this.f_93577_);
        g.m_280509_(x + 1, y + 1, knobX, y + h - 1, 0x66F083AC);
        g.m_280509_(knobX, y + 1, knobX + 2, y + h - 1, this.m_274382_() ? 0xFFFFE3EE : 0xFFF083AC);

        // The drawn label is built here from the value, not taken from the message set in m_5695_.
        String s = "音量 " + getIntValue() + "%";
        g.m_280056_(font, s, x + 6, y + (h - font.f_92710_) / 2, 0xFFF0DCE3, false);
    }

    @Override
    public void m_7691_(double mouseX, double mouseY) {
        super.m_7691_(mouseX, mouseY);
        // Fires on every call, even when the value did not change during the drag.
        this.onCommit.accept(getIntValue());
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(100, value));
    }
}
