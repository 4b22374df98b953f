// Stand-in for Minecraft's net.minecraft.client.gui.screens.Screen.
package net.minecraft.client.gui.screens;

public abstract class Screen implements net.minecraft.client.gui.components.Renderable, net.minecraft.client.gui.components.events.GuiEventListener {
    /** minecraft */
    protected net.minecraft.client.Minecraft f_96541_;
    /** width */
    public int f_96543_;
    /** height */
    public int f_96544_;
    /** font */
    protected net.minecraft.client.gui.Font f_96547_;

    protected Screen(net.minecraft.network.chat.Component title) {}
    protected Screen() {}
    /** getTitle */
    public net.minecraft.network.chat.Component m_96636_() { return null; }
    /** init */
    public final void m_6575_(net.minecraft.client.Minecraft minecraft, int width, int height) {}
    /** removed */
    public void m_7861_() {}
    /** tick */
    public void m_86600_() {}
    /** isPauseScreen */
    public boolean m_7043_() { return true; }
    /** render */
    public void m_88315_(net.minecraft.client.gui.GuiGraphics g, int mouseX, int mouseY, float partialTick) {}
    /** keyPressed */
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) { return false; }
    /** keyReleased */
    public boolean m_7920_(int keyCode, int scanCode, int modifiers) { return false; }
    /** charTyped */
    public boolean m_5534_(char c, int modifiers) { return false; }
    /** mouseClicked */
    public boolean m_6375_(double x, double y, int button) { return false; }
    /** mouseReleased */
    public boolean m_6348_(double x, double y, int button) { return false; }
    /** mouseDragged */
    public boolean m_7979_(double x, double y, int button, double dx, double dy) { return false; }
    /** mouseScrolled */
    public boolean m_6050_(double x, double y, double delta) { return false; }
    /** mouseMoved */
    public void m_94757_(double x, double y) {}
}
