// Stand-in for Forge's net.minecraftforge.eventbus.api.IEventBus.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    boolean post(net.minecraftforge.eventbus.api.Event event);
}
