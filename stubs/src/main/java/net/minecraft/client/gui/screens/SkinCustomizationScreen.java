// Stand-in for Minecraft's net.minecraft.client.gui.screens.SkinCustomizationScreen: the skin customization page (Done).
package net.minecraft.client.gui.screens;

import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class SkinCustomizationScreen extends OptionsSubScreen {
    public SkinCustomizationScreen(Screen lastScreen, Options options) {
        super(lastScreen, options, Component.m_237115_("options.skinCustomisation.title"));
    }

    /**
     * Unlike vanilla, there are no skin-part or main-hand toggles; only Done.
     */
    @Override protected void m_7856_() { standin$addDone(); }

    @Override public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 20, 0xFFFFFF);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
