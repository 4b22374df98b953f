// Stand-in for Minecraft's net.minecraft.world.level.block.entity.BlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.nbt.CompoundTag;

import net.minecraft.world.level.Level;

import net.minecraft.core.BlockPos;

public abstract class BlockEntity {
    /** added by the world helper; the owner's version wins */
    /** getBlockPos */
    public BlockPos m_58899_()  { return null; }
    /** added by the world helper; the owner's version wins */
    /** setLevel */
    public void m_142339_(Level level)  {}
    /** added by the world helper; the owner's version wins */
    /** saveWithoutMetadata: the data alone */
    public final CompoundTag m_187482_()  { return null; }
}
