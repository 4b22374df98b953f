// Stand-in for Forge's net.minecraftforge.eventbus.api.IEventBus.
package net.minecraftforge.eventbus.api;

public interface IEventBus {

    // Added by the items helper for its own code (the owner's version wins at merge).
    boolean post(net.minecraftforge.eventbus.api.Event event);
}
