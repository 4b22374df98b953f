// Stand-in for Minecraft's net.minecraft.client.gui.screens.social.SocialInteractionsScreen: the social interactions page (title only).
package net.minecraft.client.gui.screens.social;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class SocialInteractionsScreen extends Screen {
    public SocialInteractionsScreen() { super(Component.m_237115_("gui.socialInteractions.title")); }

    /**
     * Only the title is drawn, whereas the game also lists players.
     */
    @Override public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 8, 0xFFFFFF);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override public boolean m_7043_() { return false; }
}
