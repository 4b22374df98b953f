// Stand-in for Forge's net.minecraftforge.client.event.RenderGuiEvent.
package net.minecraftforge.client.event;

public abstract class RenderGuiEvent extends net.minecraftforge.eventbus.api.Event {
    public static class Pre extends net.minecraftforge.client.event.RenderGuiEvent {
    }
    public static class Post extends net.minecraftforge.client.event.RenderGuiEvent {
    }
}
