// Stand-in for Forge's net.minecraftforge.client.event.ViewportEvent.
package net.minecraftforge.client.event;

public abstract class ViewportEvent extends net.minecraftforge.eventbus.api.Event {
    public static class ComputeCameraAngles extends net.minecraftforge.client.event.ViewportEvent {
    }
}
