// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks.
package net.minecraft.world.level.block;

public class Blocks {
    /** added by the world helper; the owner's version wins */
    /** AIR */
    public static final Block f_50016_ = null;
}
