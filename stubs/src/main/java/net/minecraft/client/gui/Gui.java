// Stand-in for Minecraft's net.minecraft.client.gui.Gui: the HUD's chat and action bar (printed as [actionbar] when set).
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.network.chat.Component;
import standin.Out;

public class Gui {
    private final Minecraft minecraft;
    private final ChatComponent chat;
    private int tickCount;
    private Component overlayMessageString;
    private int overlayMessageTime;
    private boolean animateOverlayMessageColor;

    public Gui(Minecraft minecraft, ItemRenderer itemRenderer) {
        this.minecraft = minecraft;
        this.chat = new ChatComponent(minecraft);
    }

    /** getChat */
    public ChatComponent m_93076_() { return chat; }

    /** getGuiTicks */
    public int m_93079_() { return tickCount; }

    /** setOverlayMessage: the action bar, shown for 3 seconds */
    public void m_93063_(Component message, boolean animateColor) {
        this.overlayMessageString = message;
        this.overlayMessageTime = 60;
        this.animateOverlayMessageColor = animateColor;
        Out.print("actionbar", message.getString());
    }

    /** Host: the action bar text shown now, or null. */
    public Component standin$overlayMessage() { return overlayMessageTime > 0 ? overlayMessageString : null; }

    /** tick */
    public void m_193832_(boolean paused) {
        if (overlayMessageTime > 0) overlayMessageTime--;
        tickCount++;
    }

    /** render: the action bar and the chat */
    public void m_280421_(GuiGraphics graphics, float partialTick) {
        Font font = minecraft.f_91062_;
        int w = graphics.m_280182_(), h = graphics.m_280206_();
        if (overlayMessageString != null && overlayMessageTime > 0) {
            int alpha = Math.min(255, (int) ((overlayMessageTime - partialTick) * 255.0F / 20.0F));
            if (alpha > 8) {
                graphics.m_280168_().m_85836_();
                graphics.m_280168_().m_252880_(w / 2f, h - 68, 0.0F);
                int color = animateOverlayMessageColor ? java.awt.Color.HSBtoRGB((overlayMessageTime - partialTick) / 50.0F, 0.7F, 0.6F) & 0xFFFFFF : 0xFFFFFF;
                graphics.m_280614_(font, overlayMessageString, -font.m_92852_(overlayMessageString) / 2, -4, color | alpha << 24, true);
                graphics.m_280168_().m_85849_();
            }
        }
        chat.m_280165_(graphics, tickCount, 0, 0);
    }
}
