// Stand-in for Minecraft's net.minecraft.client.gui.screens.OptionsScreen: the options menu, with the pages the mod hooks into (resource packs too) and Done.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.packs.PackSelectionScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.repository.PackRepository;

public class OptionsScreen extends Screen {
    private final Screen lastScreen;
    private final Options options;

    public OptionsScreen(Screen lastScreen, Options options) {
        super(Component.m_237115_("options.title"));
        this.lastScreen = lastScreen;
        this.options = options;
    }

    /**
     * Vanilla also has FOV, video, controls, chat and other option buttons, which are absent here.
     */
    @Override protected void m_7856_() {
        int left = f_96543_ / 2 - 155, top = f_96544_ / 6 + 42;
        m_142416_(Button.m_253074_(Component.m_237115_("options.skinCustomisation"),
                b -> f_96541_.m_91152_(new SkinCustomizationScreen(this, options))).m_252987_(left, top, 150, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237115_("options.language"),
                b -> f_96541_.m_91152_(new LanguageSelectScreen(this, options, f_96541_.m_91102_())))
                .m_252987_(left + 160, top, 150, 20).m_253136_());
        // Unlike vanilla, a new PackRepository is passed rather than the client's, and closing the
        // pack screen only returns here, applying nothing.
        m_142416_(Button.m_253074_(Component.m_237115_("options.resourcepack"),
                b -> f_96541_.m_91152_(new PackSelectionScreen(new PackRepository(), r -> f_96541_.m_91152_(this),
                        f_96541_.f_91069_.toPath().resolve("resourcepacks"), Component.m_237115_("resourcePack.title"))))
                .m_252987_(left, top + 24, 150, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237115_("gui.done"), b -> m_7379_())
                .m_252987_(f_96543_ / 2 - 100, f_96544_ / 6 + 168, 200, 20).m_253136_());
    }

    @Override public void m_7379_() { f_96541_.m_91152_(lastScreen); }

    @Override public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 15, 0xFFFFFF);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
