// Stand-in for Minecraft's net.minecraft.world.level.GameType.
package net.minecraft.world.level;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Abilities;

public enum GameType {
    SURVIVAL(0, "survival"),
    CREATIVE(1, "creative"),
    ADVENTURE(2, "adventure"),
    SPECTATOR(3, "spectator");

    /** DEFAULT_MODE */
    public static final GameType f_151492_ = SURVIVAL;

    private final int id;
    private final String name;

    GameType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /** getId */
    public int m_46392_() { return id; }

    /** getLongDisplayName: "gameMode.<name>" */
    public Component m_46405_() { return Component.m_237115_("gameMode." + name); }

    /** getSerializedName */
    public String m_7912_() { return name; }

    /** updatePlayerAbilities */
    public void m_46398_(Abilities a) {
        if (this == CREATIVE) {
            a.f_35936_ = true;
            a.f_35937_ = true;
            a.f_35934_ = true;
        } else if (this == SPECTATOR) {
            a.f_35936_ = true;
            a.f_35937_ = false;
            a.f_35934_ = true;
            a.f_35935_ = true;
        } else {
            a.f_35936_ = false;
            a.f_35937_ = false;
            a.f_35934_ = false;
            a.f_35935_ = false;
        }
        a.f_35938_ = !m_46407_();
    }

    /** isBlockPlacingRestricted */
    public boolean m_46407_() { return this == ADVENTURE || this == SPECTATOR; }

    /** byId */
    public static GameType m_46393_(int id) {
        for (GameType t : values()) if (t.id == id) return t;
        return f_151492_;
    }
}
