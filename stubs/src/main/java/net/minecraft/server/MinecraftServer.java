// Stand-in for Minecraft's net.minecraft.server.MinecraftServer.
package net.minecraft.server;

public abstract class MinecraftServer {
    /** getPlayerList */
    public net.minecraft.server.players.PlayerList m_6846_() { return null; }

    /** getLevel */
    public net.minecraft.server.level.ServerLevel m_129880_(net.minecraft.resources.ResourceKey<net.minecraft.world.level.Level> dimension) { return null; }
    /** getCommands */
    public net.minecraft.commands.Commands m_129892_() { return null; }
    /** getScoreboard */
    public net.minecraft.world.scores.Scoreboard m_129896_() { return null; }
}
