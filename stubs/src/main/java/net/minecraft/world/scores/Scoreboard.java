// Stand-in for Minecraft's net.minecraft.world.scores.Scoreboard.
package net.minecraft.world.scores;

public class Scoreboard {
    /** getPlayersTeam */
    public PlayerTeam m_83500_(String name) { return null; }
}
