// Stand-in for Minecraft's net.minecraft.client.gui.screens.PauseScreen: the game menu Esc opens in a world, with its Options... button.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class PauseScreen extends Screen {
    public PauseScreen() {
        super(Component.m_237115_("menu.game"));
    }

    @Override protected void m_7856_() {
        m_142416_(Button.m_253074_(Component.m_237115_("menu.options"),
                b -> f_96541_.m_91152_(new OptionsScreen(this, f_96541_.f_91066_))).m_252987_(f_96543_ / 2 - 102, f_96544_ / 4 + 80, 98, 20).m_253136_());
    }
}
