// Stand-in for Minecraft's net.minecraft.world.level.chunk.ProtoChunk: a chunk read from NBT, not part of a level.
package net.minecraft.world.level.chunk;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ProtoChunk extends ChunkAccess {
    public ProtoChunk(ChunkPos pos, int minSection, int sectionCount) {
        super(pos, minSection, sectionCount);
    }

    /** getBlockEntities */
    public Map<BlockPos, BlockEntity> m_63292_() { return blockEntities; }

    /** getBlockEntityNbts: block entities kept as NBT until the chunk is loaded */
    public Map<BlockPos, CompoundTag> m_63294_() { return pendingBlockEntities; }

    /** setBlockEntityNbt */
    public void m_5604_(CompoundTag tag) {
        pendingBlockEntities.put(new BlockPos(tag.m_128451_("x"), tag.m_128451_("y"), tag.m_128451_("z")), tag);
    }
}
