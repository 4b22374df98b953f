// Stand-in for Minecraft's net.minecraft.world.entity.player.ChatVisiblity.
package net.minecraft.world.entity.player;

public enum ChatVisiblity {
    FULL, SYSTEM, HIDDEN;
}
