// Stand-in for Minecraft's net.minecraft.world.level.Level.
package net.minecraft.world.level;

public abstract class Level {

    // Added by the items helper for its own code (the owner's version wins at merge).
    /** isClientSide */
    public boolean f_46443_;
    /** getBlockEntity */
    public net.minecraft.world.level.block.entity.BlockEntity m_7702_(net.minecraft.core.BlockPos pos) { return null; }
    /** blockEntityChanged */
    public void m_151543_(net.minecraft.core.BlockPos pos) { }
    /** getBlockState */
    public net.minecraft.world.level.block.state.BlockState m_8055_(net.minecraft.core.BlockPos pos) { return null; }
    /** setBlock */
    public boolean m_7731_(net.minecraft.core.BlockPos pos, net.minecraft.world.level.block.state.BlockState state, int flags) { return false; }
}
