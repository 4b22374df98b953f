/*
 * A flat button that runs a caller-supplied Runnable when m_5691_ fires and draws itself with
 * colours picked from its active state, hover and Style. Screens build their actions as lambdas
 * and hand them to the constructors; the shorter constructor defaults to NORMAL.
 */
package com.bravirix.panel.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

/**
 * 支持点击回调和可配置样式的主题按钮
 */
public class ThemeButton extends AbstractButton {

    public enum Style { NORMAL, PRIMARY, DANGER }

    private final Style style;
    private final Runnable action;

    public ThemeButton(int x, int y, int w, int h, Component message, Runnable action) {
        this(x, y, w, h, message, Style.NORMAL, action);
    }

    public ThemeButton(int x, int y, int w, int h, Component message, Style style, Runnable action) {
        super(x, y, w, h, message);
        this.style = style;
        this.action = action;
    }

    @Override
    public void m_5691_() {
        // The Runnable takes no arguments, so callers capture their own state, as the screen
        // lambdas do with mode strings and radii.
        action.run();
    }

    @Override
    protected void m_168797_(NarrationElementOutput output) {
        this.m_168802_(output);
    }

    @Override
    protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Hover counts only for an active button, and the branches run in priority order: inactive
        // colours beat hover, and hover beats PRIMARY and DANGER, so a hovered danger button looks
        // like any hovered button.
        boolean hover = this.m_274382_() && this.f_93623_;
        int body;
        int border;
        int textColor;
        if (!this.f_93623_) {
            body = 0xFF1D1016;
            border = 0xFF4A2B36;
            textColor = 0xFF7D5A68;
        } else if (hover) {
            body = 0xFFF083AC;
            border = 0xFFFFE3EE;
            textColor = 0xFF170D12;
        } else if (style == Style.PRIMARY) {
            body = 0xFF7A3D58;
            border = 0xFFF083AC;
            textColor = 0xFFFFE3EE;
        } else if (style == Style.DANGER) {
            body = 0xFF3A1A24;
            border = 0xFFFF5F7A;
            textColor = 0xFFFFE3EE;
        } else {
            body = 0xFF2F1A22;
            border = 0xFF6B4351;
            textColor = 0xFFF0DCE3;
        }
        int x = this.m_252754_();
        int y = this.m_252907_();
        int w = this.f_93618_;
        int h = this.f_93619_;

        // The body is filled first, then four 1-pixel border strips over its edges, then a 1-pixel
        // highlight inside the top border, brighter on hover (alpha 0x33) than at rest (0x14).
        g.m_280509_(x, y, x + w, y + h, body);
        g.m_280509_(x, y, x + w, y + 1, border);
        g.m_280509_(x, y + h - 1, x + w, y + h, border);
        g.m_280509_(x, y, x + 1, y + h, border);
        g.m_280509_(x + w - 1, y, x + w, y + h, border);
        g.m_280509_(x + 1, y + 1, x + w - 1, y + 2, hover ? 0x33FFFFFF : 0x14FFFFFF);

        Font font = Minecraft.m_91087_().f_91062_;
        String s = this.m_6035_().getString();
        // Text is centered on both axes: a 40-pixel label in a 120-wide button starts 40 pixels
        // in.
        int tx = x + (w - font.m_92895_(s)) / 2;
        int ty = y + (h - font.f_92710_) / 2;
        g.m_280056_(font, s, tx, ty, textColor, false);
    }
}
