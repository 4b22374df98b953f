package com.bravirix.playercard.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Minimal screen shown in place of the social interactions screen while the
 * PlayerCard is toggled off. Only renders a centered disabled message; does
 * not pause the game.
 */
public class PlayerCardDisabledScreen extends Screen {

    private static final Component MESSAGE =
            Component.m_237115_("gui.bravirix.playercard.disabled");

    public PlayerCardDisabledScreen() {
        super(Component.m_237115_("gui.bravirix.playercard.title"));
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Background goes first so the message and widgets drawn after it stay on top.
        m_280273_(g);
        // Centered horizontally; the 9 offset lifts the text by about one font line above the
        // middle.
        g.m_280653_(this.f_96547_, MESSAGE, this.f_96543_ / 2, this.f_96544_ / 2 - 9, 0xFF5555);
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
