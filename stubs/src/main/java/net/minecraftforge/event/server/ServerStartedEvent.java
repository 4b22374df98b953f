// Stand-in for Forge's net.minecraftforge.event.server.ServerStartedEvent.
package net.minecraftforge.event.server;

public class ServerStartedEvent extends net.minecraftforge.event.server.ServerLifecycleEvent {
}
