// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockState.
package net.minecraft.world.level.block.state;

public class BlockState {
    /** isAir */
    public boolean m_60795_() { return false; }
    /** getFluidState */
    public net.minecraft.world.level.material.FluidState m_60819_() { return null; }
}
