// Stand-in for Minecraft's net.minecraft.world.scores.PlayerTeam.
package net.minecraft.world.scores;

import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class PlayerTeam extends Team {
    /** added by the world helper; the owner's version wins */
    /** formatNameForTeam: the name as the team shows it, or a plain copy with no team */
    public static MutableComponent m_83348_(@Nullable Team team, Component name)  { return null; }
}
