// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockState.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

import net.minecraft.world.level.material.FluidState;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.BlockHitResult;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.level.Level;

public class BlockState {
    /** added by the world helper; the owner's version wins */
    /** isAir */
    public boolean m_60795_()  { return false; }
    /** added by the world helper; the owner's version wins */
    /** getMenuProvider: the menu this block opens at the position, or null. */
    @Nullable
    public MenuProvider m_60750_(Level level, BlockPos pos)  { return null; }
    /** added by the world helper; the owner's version wins */
    /** use */
    public InteractionResult m_60664_(Level level, Player player, InteractionHand hand, BlockHitResult hit)  { return null; }
    /** added by the world helper; the owner's version wins */
    /** getFluidState */
    public FluidState m_60819_()  { return null; }
    /** added by the world helper; the owner's version wins */
    /** getBlock */
    public Block m_60734_()  { return null; }
    /** added by the world helper; the owner's version wins */
    /** hasBlockEntity */
    public boolean m_155947_()  { return false; }
}
