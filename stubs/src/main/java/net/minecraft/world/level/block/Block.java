// Stand-in for Minecraft's net.minecraft.world.level.block.Block.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    /** added by the world helper; the owner's version wins */
    /** defaultBlockState */
    public final BlockState m_49966_()  { return null; }
}
