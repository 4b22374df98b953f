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

    /** getDisplayName */
    public Component m_83364_() {
        return displayName;
    }

    /** getFormattedDisplayName: "[display name]" in the team's colour */
    public MutableComponent m_83367_() {
        MutableComponent out = Component.m_237113_("[").m_7220_(displayName.m_6881_()).m_130946_("]");
        if (color != ChatFormatting.RESET) out.m_130940_(color);
        return out;
    }

    /** setDisplayName */
    public void m_83353_(Component displayName) {
        if (displayName == null) throw new IllegalArgumentException("Name cannot be null");
        this.displayName = displayName;
        scoreboard.m_7645_(this);
    }

    /** setPlayerPrefix */
    public void m_83360_(@Nullable Component prefix) {
        this.playerPrefix = prefix == null ? Component.m_237119_() : prefix;
        scoreboard.m_7645_(this);
    }

    /** getPlayerPrefix */
    public Component m_83370_() {
        return playerPrefix;
    }

    /** setPlayerSuffix */
    public void m_83365_(@Nullable Component suffix) {
        this.playerSuffix = suffix == null ? Component.m_237119_() : suffix;
        scoreboard.m_7645_(this);
    }

    /** getPlayerSuffix */
    public Component m_83371_() {
        return playerSuffix;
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

    /** isAllowFriendlyFire */
    @Override
    public boolean m_6260_() {
        return allowFriendlyFire;
    }

    /** setAllowFriendlyFire */
    public void m_83355_(boolean allow) {
        this.allowFriendlyFire = allow;
        scoreboard.m_7645_(this);
    }

    /** canSeeFriendlyInvisibles */
    @Override
    public boolean m_6259_() {
        return seeFriendlyInvisibles;
    }

    /** setSeeFriendlyInvisibles */
    public void m_83362_(boolean see) {
        this.seeFriendlyInvisibles = see;
        scoreboard.m_7645_(this);
    }

    /** setColor */
    public void m_83351_(ChatFormatting color) {
        this.color = color;
        scoreboard.m_7645_(this);
    }

    /** getColor */
    @Override
    public ChatFormatting m_7414_() {
        return color;
    }
}
