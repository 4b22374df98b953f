// Stand-in for Forge's net.minecraftforge.client.event.RenderGuiOverlayEvent.
package net.minecraftforge.client.event;

public abstract class RenderGuiOverlayEvent extends net.minecraftforge.eventbus.api.Event {
    public static class Pre extends net.minecraftforge.client.event.RenderGuiOverlayEvent {
    }
    public static class Post extends net.minecraftforge.client.event.RenderGuiOverlayEvent {
    }
}
