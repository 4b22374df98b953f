// Stand-in for Forge's net.minecraftforge.client.event.InputEvent.
package net.minecraftforge.client.event;

public abstract class InputEvent extends net.minecraftforge.eventbus.api.Event {
    public static class Key extends net.minecraftforge.client.event.InputEvent {
        public Key(int key, int scanCode, int action, int modifiers) {}
    }
    public static abstract class MouseButton extends net.minecraftforge.client.event.InputEvent {
        public static class Post extends MouseButton {
            public Post(int button, int action, int modifiers) {}
        }

        public static class Pre extends net.minecraftforge.client.event.InputEvent.MouseButton {
            public Pre(int button, int action, int modifiers) {}
        }
    }
}
