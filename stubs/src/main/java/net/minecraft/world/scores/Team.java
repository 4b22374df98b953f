// Stand-in for Minecraft's net.minecraft.world.scores.Team.
package net.minecraft.world.scores;

import java.util.Collection;
import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public abstract class Team {
    /** isAlliedTo */
    public boolean m_83536_(@Nullable Team other) {
        return other != null && this == other;
    }

    /** getName */
    public abstract String m_5758_();

    /** getFormattedName: a member's name with the team's prefix, suffix and colour */
    public abstract MutableComponent m_6870_(Component name);

    /** canSeeFriendlyInvisibles */
    public abstract boolean m_6259_();

    /** isAllowFriendlyFire */
    public abstract boolean m_6260_();

    /** getColor */
    public abstract ChatFormatting m_7414_();

    /** getPlayers: member names */
    public abstract Collection<String> m_6809_();
}
