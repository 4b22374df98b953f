// Stand-in for Forge's net.minecraftforge.event.server.ServerStartedEvent.
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;

public class ServerStartedEvent extends net.minecraftforge.event.server.ServerLifecycleEvent {
    /** added by the world helper; the owner's version wins */
    public ServerStartedEvent(MinecraftServer server)  {}
}
