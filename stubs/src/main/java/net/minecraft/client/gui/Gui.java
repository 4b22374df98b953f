// Stand-in for Minecraft's net.minecraft.client.gui.Gui.
package net.minecraft.client.gui;

public class Gui {
    public net.minecraft.network.chat.Component standin$overlayMessage() { return null; }

    public Gui(net.minecraft.client.Minecraft minecraft, net.minecraft.client.renderer.entity.ItemRenderer itemRenderer) {}
    /** getChat */
    public net.minecraft.client.gui.components.ChatComponent m_93076_() { return null; }
    /** setOverlayMessage */
    public void m_93063_(net.minecraft.network.chat.Component message, boolean animateColor) {}
    /** getGuiTicks */
    public int m_93079_() { return 0; }
    /** tick */
    public void m_193832_(boolean paused) {}
}
