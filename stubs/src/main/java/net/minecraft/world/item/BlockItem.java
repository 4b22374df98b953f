// Stand-in for Minecraft's net.minecraft.world.item.BlockItem: places its block where it is used.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
    }

    /**
     * useOn: places the block in the clicked position when that is air or liquid, else on top of it
     * (the stand-in's clicks carry no face), and uses one item unless the player is creative.
     */
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        if (!replaceable(level.m_8055_(pos))) pos = pos.m_7494_();
        if (!replaceable(level.m_8055_(pos))) return InteractionResult.FAIL;
        if (!level.f_46443_) level.m_7731_(pos, block.m_49966_(), 11);
        Player player = context.m_43723_();
        if (player == null || !player.m_7500_()) context.m_43722_().m_41774_(1);
        return InteractionResult.m_19078_(level.f_46443_);
    }

    private static boolean replaceable(BlockState state) {
        return state.m_60795_() || !state.m_60819_().m_76178_();
    }

    /** getDescriptionId: the block's */
    @Override
    public String m_5524_() {
        return block.m_7705_();
    }
}
