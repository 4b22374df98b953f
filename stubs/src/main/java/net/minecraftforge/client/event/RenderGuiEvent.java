// Stand-in for Forge's net.minecraftforge.client.event.RenderGuiEvent.
package net.minecraftforge.client.event;

public abstract class RenderGuiEvent extends net.minecraftforge.eventbus.api.Event {
    public static class Pre extends net.minecraftforge.client.event.RenderGuiEvent {
        public Pre(com.mojang.blaze3d.platform.Window window, net.minecraft.client.gui.GuiGraphics guiGraphics, float partialTick) {}
    }
    public static class Post extends net.minecraftforge.client.event.RenderGuiEvent {
        public Post(com.mojang.blaze3d.platform.Window window, net.minecraft.client.gui.GuiGraphics guiGraphics, float partialTick) {}
    }
}
