// Stand-in for Minecraft's net.minecraft.world.level.chunk.LevelChunkSection: 16x16x16 block states (air where none is set).
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunkSection {
    private BlockState[] states;
    private int nonEmptyBlockCount;

    private static int index(int x, int y, int z) {
        // This stub masks each coordinate to its low four bits, so the world coordinates
        // ChunkAccess passes work; Minecraft's section expects local 0..15.
        return (y & 15) << 8 | (z & 15) << 4 | (x & 15);
    }

    /** getBlockState: local coordinates 0..15 */
    public BlockState m_62982_(int x, int y, int z) {
        BlockState s = states == null ? null : states[index(x, y, z)];
        return s == null ? Blocks.f_50016_.m_49966_() : s;
    }

    /** setBlockState: returns the previous state */
    public BlockState m_62986_(int x, int y, int z, BlockState state) {
        BlockState old = m_62982_(x, y, z);
        boolean air = state == null || state.m_60795_();
        if (states == null) {
            if (air) return old;
            states = new BlockState[4096];
        }
        if (!old.m_60795_()) nonEmptyBlockCount--;
        if (!air) nonEmptyBlockCount++;
        states[index(x, y, z)] = air ? null : state;
        if (nonEmptyBlockCount == 0) states = null;
        return old;
    }

    /** hasOnlyAir */
    public boolean m_188008_() { return nonEmptyBlockCount == 0; }
}
