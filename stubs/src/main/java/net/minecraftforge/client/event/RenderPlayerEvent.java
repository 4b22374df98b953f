// Stand-in for Forge's net.minecraftforge.client.event.RenderPlayerEvent.
package net.minecraftforge.client.event;

public abstract class RenderPlayerEvent extends net.minecraftforge.eventbus.api.Event {
    public static class Pre extends net.minecraftforge.client.event.RenderPlayerEvent {
    }
}
