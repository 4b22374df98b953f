// Stand-in for Forge's net.minecraftforge.client.event.ScreenEvent.
package net.minecraftforge.client.event;

public abstract class ScreenEvent extends net.minecraftforge.eventbus.api.Event {
    public static abstract class Init extends net.minecraftforge.client.event.ScreenEvent {
        public static class Post extends net.minecraftforge.client.event.ScreenEvent.Init {
        }
    }
    public static class Opening extends net.minecraftforge.client.event.ScreenEvent {
    }
    public static abstract class Render extends net.minecraftforge.client.event.ScreenEvent {
        public static class Post extends net.minecraftforge.client.event.ScreenEvent.Render {
        }
    }
}
