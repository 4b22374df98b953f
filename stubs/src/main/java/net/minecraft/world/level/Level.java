// Stand-in for Minecraft's net.minecraft.world.level.Level.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

import net.minecraft.resources.ResourceKey;

public abstract class Level {
    /** dimension */
    public ResourceKey<Level> m_46472_() {
        return null;
    }

    /** isClientSide */
    public boolean f_46443_;

    /** getBlockState */
    public BlockState m_8055_(BlockPos pos) {
        return null;
    }
}
