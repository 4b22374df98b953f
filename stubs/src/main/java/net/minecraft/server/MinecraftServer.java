// Stand-in for Minecraft's net.minecraft.server.MinecraftServer.
package net.minecraft.server;

import net.minecraft.server.players.PlayerList;

public abstract class MinecraftServer {
    /** getPlayerList */
    public PlayerList m_6846_() {
        return null;
    }
}
