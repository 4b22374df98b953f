// Stand-in for Minecraft's net.minecraft.world.scores.Scoreboard.
package net.minecraft.world.scores;

import javax.annotation.Nullable;

public class Scoreboard {
    /** added by the world helper; the owner's version wins */
    /** getPlayersTeam: the team a player (by scoreboard name) is in, or null */
    @Nullable
    public PlayerTeam m_83500_(String player)  { return null; }
}
