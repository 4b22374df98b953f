// Stand-in for Minecraft's net.minecraft.client.gui.components.AbstractSliderButton: a value from 0 to 1 set by click, drag or arrow keys.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    /** value */
    protected double f_93577_;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.f_93577_ = value;
    }

    /** updateMessage */
    protected abstract void m_5695_();

    /** applyValue */
    protected abstract void m_5697_();

    /** renderWidget: the label, centred */
    @Override public void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Minecraft draws the slider track and the handle at the current value under this label.
        // This stub draws neither.
        if (m_6035_() != null)
            graphics.m_280653_(Minecraft.m_91087_().f_91062_, m_6035_(), m_252754_() + f_93618_ / 2,
                    m_252907_() + (f_93619_ - 8) / 2, f_93623_ ? 0xFFFFFF : 0xA0A0A0);
    }

    @Override public void m_5716_(double mouseX, double mouseY) { setValueFromMouse(mouseX); }

    @Override protected void m_7212_(double mouseX, double mouseY, double dragX, double dragY) {
        setValueFromMouse(mouseX);
        super.m_7212_(mouseX, mouseY, dragX, dragY);
    }

    /** onRelease: the click sound is accepted */
    @Override public void m_7691_(double mouseX, double mouseY) {}

    @Override public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // In Minecraft the arrow keys change the value only after Enter or Space has selected the
        // slider. Here they always move it, by one pixel's share of the track width minus 8.
        if (keyCode == 263 || keyCode == 262) {
            setValue(f_93577_ + (keyCode == 263 ? -1.0 : 1.0) / (f_93618_ - 8));
            return true;
        }
        return false;
    }

    private void setValueFromMouse(double mouseX) {
        setValue((mouseX - (m_252754_() + 4)) / (f_93618_ - 8));
    }

    private void setValue(double value) {
        double old = f_93577_;
        f_93577_ = Math.max(0.0, Math.min(1.0, value));
        if (old != f_93577_) m_5697_();
        m_5695_();
    }

    @Override protected void m_168797_(NarrationElementOutput output) {}

    @Override public String standin$state() {
        return super.standin$state() + " value=" + String.format("%.3f", f_93577_);
    }
}
