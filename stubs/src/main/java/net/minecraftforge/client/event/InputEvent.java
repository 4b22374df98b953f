// Stand-in for Forge's net.minecraftforge.client.event.InputEvent.
package net.minecraftforge.client.event;

public abstract class InputEvent extends net.minecraftforge.eventbus.api.Event {
    public static class Key extends net.minecraftforge.client.event.InputEvent {
    }
    public static abstract class MouseButton extends net.minecraftforge.client.event.InputEvent {
        public static class Pre extends net.minecraftforge.client.event.InputEvent.MouseButton {
        }
    }
}
