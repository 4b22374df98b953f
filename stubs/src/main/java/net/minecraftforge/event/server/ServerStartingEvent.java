// Stand-in for Forge's net.minecraftforge.event.server.ServerStartingEvent.
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;

public class ServerStartingEvent extends net.minecraftforge.event.server.ServerLifecycleEvent {
    /** added by the world helper; the owner's version wins */
    public ServerStartingEvent(MinecraftServer server)  {}
}
