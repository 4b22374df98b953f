// Stand-in for Minecraft's net.minecraft.world.scores.PlayerTeam.
package net.minecraft.world.scores;

public class PlayerTeam {
}
