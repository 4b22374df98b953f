// Stand-in for Minecraft's net.minecraft.client.gui.screens.LanguageSelectScreen: the language page (the selected language, Done).
package net.minecraft.client.gui.screens;

import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.language.LanguageManager;
import net.minecraft.network.chat.Component;

public class LanguageSelectScreen extends OptionsSubScreen {
    private final LanguageManager languageManager;

    public LanguageSelectScreen(Screen lastScreen, Options options, LanguageManager languageManager) {
        super(lastScreen, options, Component.m_237115_("options.language"));
        this.languageManager = languageManager;
    }

    /**
     * Unlike vanilla, there is no language list or Unicode font toggle, and Done returns without
     * changing the language.
     */
    @Override protected void m_7856_() { standin$addDone(); }

    @Override public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 16, 0xFFFFFF);
        if (languageManager != null) graphics.m_280137_(f_96547_, languageManager.m_264236_(), f_96543_ / 2, 40, 0xFFFFFF);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
