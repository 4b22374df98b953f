// Stand-in for Forge's net.minecraftforge.eventbus.api.IEventBus.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    /** added by the world helper; the owner's version wins */
    /** Fires the event at every listener of its class or a superclass; true when it ended cancelled. */
    boolean post(Event event);
}
