// Stand-in for Forge's net.minecraftforge.event.server.ServerStoppingEvent.
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;

public class ServerStoppingEvent extends net.minecraftforge.event.server.ServerLifecycleEvent {
    /** added by the world helper; the owner's version wins */
    public ServerStoppingEvent(MinecraftServer server)  {}
}
