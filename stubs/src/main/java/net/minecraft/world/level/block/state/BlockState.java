// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockState: one state per block here (no properties).
package net.minecraft.world.level.block.state;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AirBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;

public class BlockState {
    private final Block owner;

    public BlockState(Block owner) {
        this.owner = owner;
    }

    /** getBlock */
    public Block m_60734_() {
        return owner;
    }

    /** is */
    public boolean m_60713_(Block block) {
        return owner == block;
    }

    /** isAir */
    public boolean m_60795_() {
        return owner instanceof AirBlock;
    }

    /** getFluidState */
    public FluidState m_60819_() {
        return owner.m_5888_(this);
    }

    /** hasBlockEntity */
    public boolean m_155947_() {
        return owner instanceof EntityBlock;
    }

    /** getMenuProvider: the menu this block opens at the position, or null. */
    @Nullable
    public MenuProvider m_60750_(Level level, BlockPos pos) {
        return owner.m_7246_(this, level, pos);
    }

    /** use */
    public InteractionResult m_60664_(Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        return owner.m_6227_(this, level, hit.m_82425_(), player, hand, hit);
    }

    @Override
    public String toString() {
        // Only the block is printed, because states here carry no properties; Minecraft's state
        // also prints its property values in brackets when it has any.
        return owner.toString();
    }
}
