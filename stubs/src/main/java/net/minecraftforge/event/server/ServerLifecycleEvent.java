// Stand-in for Forge's net.minecraftforge.event.server.ServerLifecycleEvent.
package net.minecraftforge.event.server;

public abstract class ServerLifecycleEvent extends net.minecraftforge.eventbus.api.Event {
}
