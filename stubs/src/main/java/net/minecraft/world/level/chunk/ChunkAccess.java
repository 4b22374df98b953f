// Stand-in for Minecraft's net.minecraft.world.level.chunk.ChunkAccess: a 16x16 column of sections from the bottom of the world up, with block entities.
package net.minecraft.world.level.chunk;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public abstract class ChunkAccess {
    protected final ChunkPos chunkPos;
    protected final LevelChunkSection[] sections;
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final Map<BlockPos, net.minecraft.nbt.CompoundTag> pendingBlockEntities = new LinkedHashMap<>();
    private final int minSection;
    private boolean unsaved;

    protected ChunkAccess(ChunkPos pos, int minSection, int sectionCount) {
        this.chunkPos = pos;
        this.minSection = minSection;
        this.sections = new LevelChunkSection[sectionCount];
        for (int i = 0; i < sectionCount; i++) sections[i] = new LevelChunkSection();
    }

    /** getPos */
    public ChunkPos m_7697_() { return chunkPos; }

    /** getSections */
    public LevelChunkSection[] m_7103_() { return sections; }

    /** getMinSection */
    public int m_151560_() { return minSection; }

    /** getSectionIndex: the section holding block height y, or -1 outside the world */
    public int m_151564_(int y) {
        // This stub gives -1 for heights outside the world, whereas Minecraft computes (y >> 4)
        // minus the lowest section with no range check.
        int i = (y >> 4) - minSection;
        return i >= 0 && i < sections.length ? i : -1;
    }

    /** getBlockState */
    public BlockState m_8055_(BlockPos pos) {
        int i = m_151564_(pos.m_123342_());
        return i < 0 ? Blocks.f_50016_.m_49966_() : sections[i].m_62982_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
    }

    /** setBlockState: returns the previous state (null outside the world) */
    public BlockState m_6978_(BlockPos pos, BlockState state, boolean isMoving) {
        int i = m_151564_(pos.m_123342_());
        // This stub returns the old state and marks the chunk unsaved even when the state is
        // unchanged, whereas Minecraft's chunk returns null then.
        if (i < 0) return null;
        unsaved = true;
        return sections[i].m_62986_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), state);
    }

    /** getBlockEntity */
    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }

    /** setBlockEntity */
    public void m_142169_(BlockEntity be) {
        blockEntities.put(be.m_58899_().m_7949_(), be);
        unsaved = true;
    }

    /** removeBlockEntity */
    public void m_8114_(BlockPos pos) {
        blockEntities.remove(pos);
        unsaved = true;
    }

    /** setUnsaved */
    public void m_8092_(boolean unsaved) { this.unsaved = unsaved; }
}
