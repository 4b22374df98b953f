// Stand-in for Minecraft's net.minecraft.client.gui.components.ChatComponent.
package net.minecraft.client.gui.components;

public class ChatComponent {
    /** addMessage */
    public void m_93785_(net.minecraft.network.chat.Component message) {}
    /** render */
    public void m_280165_(net.minecraft.client.gui.GuiGraphics g, int tickCount, int mouseX, int mouseY) {}
}
