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
}
