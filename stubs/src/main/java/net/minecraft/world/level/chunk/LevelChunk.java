// Stand-in for Minecraft's net.minecraft.world.level.chunk.LevelChunk: a live chunk of a level's block map.
package net.minecraft.world.level.chunk;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunk extends ChunkAccess {
    private final Level level;

    public LevelChunk(Level level, ChunkPos pos) {
        super(pos, level.m_151560_(), level.m_151559_());
        this.level = level;
    }

    /** getBlockEntities */
    public Map<BlockPos, BlockEntity> m_62954_() { return blockEntities; }

    /** setBlockState: a block that has a block entity gets a new one, one that lost it drops it */
    @Override
    public BlockState m_6978_(BlockPos pos, BlockState state, boolean isMoving) {
        BlockState old = super.m_6978_(pos, state, isMoving);
        if (old == null || old == state) return old;
        BlockPos key = pos.m_7949_();
        if (old.m_60734_() != state.m_60734_() && blockEntities.containsKey(key)) m_8114_(key);
        if (state.m_155947_() && state.m_60734_() instanceof EntityBlock eb && !blockEntities.containsKey(key)) {
            BlockEntity be = eb.m_142194_(key, state);
            if (be != null) m_142169_(be);
        }
        return old;
    }

    @Override
    public void m_142169_(BlockEntity be) {
        be.m_142339_(level);
        super.m_142169_(be);
    }
}
