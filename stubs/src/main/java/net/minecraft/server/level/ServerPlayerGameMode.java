// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayerGameMode.
package net.minecraft.server.level;

public class ServerPlayerGameMode {
    /** getGameModeForPlayer */
    public net.minecraft.world.level.GameType m_9290_() { return null; }
}
