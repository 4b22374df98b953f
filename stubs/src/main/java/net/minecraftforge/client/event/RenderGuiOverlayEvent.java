// Stand-in for Forge's net.minecraftforge.client.event.RenderGuiOverlayEvent.
package net.minecraftforge.client.event;

public abstract class RenderGuiOverlayEvent extends net.minecraftforge.eventbus.api.Event {
    public static class Pre extends net.minecraftforge.client.event.RenderGuiOverlayEvent {
        public Pre(com.mojang.blaze3d.platform.Window window, net.minecraft.client.gui.GuiGraphics guiGraphics, float partialTick, net.minecraftforge.client.gui.overlay.NamedGuiOverlay overlay) {}
    }
    public static class Post extends net.minecraftforge.client.event.RenderGuiOverlayEvent {
        public Post(com.mojang.blaze3d.platform.Window window, net.minecraft.client.gui.GuiGraphics guiGraphics, float partialTick, net.minecraftforge.client.gui.overlay.NamedGuiOverlay overlay) {}
    }
}
