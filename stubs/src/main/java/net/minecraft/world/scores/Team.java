// Stand-in for Minecraft's net.minecraft.world.scores.Team.
package net.minecraft.world.scores;

import java.util.Collection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public abstract class Team {
    /** getName */
    public abstract String m_5758_();

    /** getFormattedName: a member's name with the team's prefix, suffix and colour */
    public abstract MutableComponent m_6870_(Component name);

    /** getPlayers: member names */
    public abstract Collection<String> m_6809_();
}
