// Stand-in for Minecraft's net.minecraft.world.scores.PlayerTeam: a scoreboard team with its members, colour, prefix and suffix.
package net.minecraft.world.scores;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class PlayerTeam extends Team {
    private final Scoreboard scoreboard;
    private final String name;
    /**
     * Members are kept in the order they joined, whereas Minecraft's team keeps them in a HashSet
     * with no set order.
     */
    private final Set<String> players = new LinkedHashSet<>();
    private Component displayName;
    private Component playerPrefix = Component.m_237119_();
    private Component playerSuffix = Component.m_237119_();
    private boolean allowFriendlyFire = true;
    private boolean seeFriendlyInvisibles = true;
    private ChatFormatting color = ChatFormatting.RESET;

    public PlayerTeam(Scoreboard scoreboard, String name) {
        this.scoreboard = scoreboard;
        this.name = name;
        this.displayName = Component.m_237113_(name);
    }

    /** getName */
    @Override
    public String m_5758_() {
        return name;
    }

    /** getPlayers */
    @Override
    public Collection<String> m_6809_() {
        return players;
    }

    /** getFormattedName */
    @Override
    public MutableComponent m_6870_(Component name) {
        MutableComponent out = Component.m_237119_().m_7220_(playerPrefix).m_7220_(name).m_7220_(playerSuffix);
        if (color != ChatFormatting.RESET) out.m_130940_(color);
        return out;
    }

    /** formatNameForTeam: the name as the team shows it, or a plain copy with no team */
    public static MutableComponent m_83348_(@Nullable Team team, Component name) {
        return team == null ? name.m_6881_() : team.m_6870_(name);
    }
}
