// Stand-in for Minecraft's net.minecraft.world.level.block.Block.
package net.minecraft.world.level.block;

public class Block {
    /** defaultBlockState */
    public final net.minecraft.world.level.block.state.BlockState m_49966_() { return null; }
}
