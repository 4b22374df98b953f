// Stand-in for Minecraft's net.minecraft.server.players.PlayerList.
package net.minecraft.server.players;

public abstract class PlayerList {
    /** getPlayers */
    public java.util.List<net.minecraft.server.level.ServerPlayer> m_11314_() { return null; }
}
