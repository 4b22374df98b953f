// Stand-in for Forge's net.minecraftforge.eventbus.api.IEventBus.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    /** Fires the event; true when it was cancelled. */
    boolean post(Event event);
}
