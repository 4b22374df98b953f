// Stand-in for Minecraft's net.minecraft.client.gui.screens.TitleScreen: the title menu (Options, language), the splash line and the version.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.SplashRenderer;
import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {
    private static final Component COPYRIGHT_TEXT = Component.m_237113_("Copyright Mojang AB. Do not distribute!");
    /** splash */
    private SplashRenderer f_96721_;
    private final boolean fading;

    public TitleScreen() { this(false); }

    public TitleScreen(boolean fading) {
        super(Component.m_237115_("narrator.screen.title"));
        this.fading = fading;
    }

    /**
     * Unlike vanilla, no Singleplayer, Multiplayer, Realms, Quit or accessibility buttons are
     * added.
     */
    @Override protected void m_7856_() {
        int y = f_96544_ / 4 + 48;
        m_142416_(Button.m_253074_(Component.m_237115_("menu.options"),
                b -> f_96541_.m_91152_(new OptionsScreen(this, f_96541_.f_91066_))).m_252987_(f_96543_ / 2 - 100, y + 72 + 12, 98, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237115_("narrator.button.language"),
                b -> f_96541_.m_91152_(new LanguageSelectScreen(this, f_96541_.f_91066_, f_96541_.m_91102_())))
                .m_252987_(f_96543_ / 2 - 124, y + 72 + 12, 20, 20).m_253136_());
    }

    @Override public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Nothing shown sets the splash, so it stays null here; vanilla picks one from the splash
        // manager in init.
        if (f_96721_ != null) f_96721_.m_280672_(graphics, f_96543_, f_96547_, 0xFF000000);
        graphics.m_280488_(f_96547_, "Minecraft 1.20.1", 2, f_96544_ - 10, 0xFFFFFF);
        graphics.m_280430_(f_96547_, COPYRIGHT_TEXT, f_96543_ - f_96547_.m_92852_(COPYRIGHT_TEXT) - 2, f_96544_ - 10, 0xFFFFFF);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    /** Host: the splash shown, or null. */
    public SplashRenderer standin$splash() { return f_96721_; }

    @Override public boolean m_7043_() { return false; }

    @Override public boolean m_6913_() { return false; }
}
