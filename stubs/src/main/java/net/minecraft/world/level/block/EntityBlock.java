// Stand-in for Minecraft's net.minecraft.world.level.block.EntityBlock: a block that keeps a block entity.
package net.minecraft.world.level.block;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public interface EntityBlock {
    /** newBlockEntity: the level makes one when the block is set */
    @Nullable
    BlockEntity m_142194_(BlockPos pos, BlockState state);
}
