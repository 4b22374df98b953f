// Stand-in for Minecraft's net.minecraft.client.gui.components.AbstractButton: a widget pressed by a click or by Enter/Space while focused.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractButton extends AbstractWidget {
    public AbstractButton(int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    /** onPress */
    public abstract void m_5691_();

    /** renderWidget: the label, centred */
    @Override protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Minecraft draws the button's textured background before the label. This stub draws only
        // the label.
        m_280139_(graphics, Minecraft.m_91087_().f_91062_, f_93623_ ? 0xFFFFFF : 0xA0A0A0);
    }

    /** renderString */
    public void m_280139_(GuiGraphics graphics, Font font, int color) {
        if (m_6035_() == null) return;
        graphics.m_280653_(font, m_6035_(), m_252754_() + f_93618_ / 2, m_252907_() + (f_93619_ - 8) / 2,
                color | (int) Math.ceil(f_93625_ * 255.0F) << 24);
    }

    @Override public void m_5716_(double mouseX, double mouseY) { m_5691_(); }

    @Override public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (f_93623_ && f_93624_ && (keyCode == 257 || keyCode == 32 || keyCode == 335)) {
            m_5691_();
            return true;
        }
        return false;
    }
}
