// Stand-in for Minecraft's net.minecraft.client.gui.screens.ReceivingLevelScreen: "Loading terrain..." while joining, until the first client tick.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class ReceivingLevelScreen extends Screen {
    private static final Component DOWNLOADING_TERRAIN_TEXT = Component.m_237115_("multiplayer.downloadingTerrain");

    public ReceivingLevelScreen() { super(Component.m_237119_()); }

    @Override public boolean m_6913_() { return false; }

    /** tick: the terrain is there at once, so the screen closes on the first client tick */
    @Override public void m_86600_() { m_7379_(); }

    @Override public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280039_(graphics);
        graphics.m_280653_(f_96547_, DOWNLOADING_TERRAIN_TEXT, f_96543_ / 2, f_96544_ / 2 - 50, 0xFFFFFF);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override public boolean m_7043_() { return false; }
}
