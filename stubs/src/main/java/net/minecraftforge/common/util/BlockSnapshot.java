// Stand-in for Forge's net.minecraftforge.common.util.BlockSnapshot: a block position with the state it had when the snapshot was taken.
package net.minecraftforge.common.util;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockSnapshot {
    private final ResourceKey<Level> dim;
    private final Level level;
    private final BlockPos pos;
    private final int flag;
    private final BlockState replaced;

    private BlockSnapshot(ResourceKey<Level> dim, Level level, BlockPos pos, BlockState state, int flag) {
        this.dim = dim;
        this.level = level;
        this.pos = pos;
        this.replaced = state;
        this.flag = flag;
    }

    public static BlockSnapshot create(ResourceKey<Level> dim, Level level, BlockPos pos) {
        return create(dim, level, pos, 3);
    }

    public static BlockSnapshot create(ResourceKey<Level> dim, Level level, BlockPos pos, int flag) {
        return new BlockSnapshot(dim, level, pos, level.m_8055_(pos), flag);
    }

    public Level getLevel() {
        return level;
    }

    public BlockPos getPos() {
        return pos;
    }

    /** The state when the snapshot was taken. */
    public BlockState getReplacedBlock() {
        return replaced;
    }

    /** The state the level has now. */
    public BlockState getCurrentBlock() {
        return level.m_8055_(pos);
    }
}
