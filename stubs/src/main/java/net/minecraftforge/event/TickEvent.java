// Stand-in for Forge's net.minecraftforge.event.TickEvent.
package net.minecraftforge.event;

public abstract class TickEvent extends net.minecraftforge.eventbus.api.Event {
    public static enum Phase {
        START, END;
    }
    public static class ClientTickEvent extends net.minecraftforge.event.TickEvent {
        public ClientTickEvent(Phase phase) {}
    }
    public static class ServerTickEvent extends net.minecraftforge.event.TickEvent {
    }
    public static class PlayerTickEvent extends net.minecraftforge.event.TickEvent {
    }
    public static class LevelTickEvent extends net.minecraftforge.event.TickEvent {
    }
    public static class RenderTickEvent extends net.minecraftforge.event.TickEvent {
    }
}
