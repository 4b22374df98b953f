// Stand-in for Forge's net.minecraftforge.client.event.EntityRenderersEvent.
package net.minecraftforge.client.event;

public abstract class EntityRenderersEvent extends net.minecraftforge.eventbus.api.Event {
    public static class AddLayers extends net.minecraftforge.client.event.EntityRenderersEvent {
    }
    public static class RegisterRenderers extends net.minecraftforge.client.event.EntityRenderersEvent {
    }
}
