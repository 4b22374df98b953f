// Stand-in for Forge's net.minecraftforge.event.server.ServerStartingEvent.
package net.minecraftforge.event.server;

public class ServerStartingEvent extends net.minecraftforge.event.server.ServerLifecycleEvent {
}
