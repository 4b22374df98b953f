// Stand-in for Minecraft's net.minecraft.world.level.block.ChestBlock: a single chest whose block entity is its menu.
package net.minecraft.world.level.block;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class ChestBlock extends Block implements EntityBlock {
    public ChestBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /** use: opens the chest's menu on the server. */
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (level.f_46443_) return InteractionResult.SUCCESS;
        MenuProvider menu = m_7246_(state, level, pos);
        // The game also awards the chest-opening statistic and angers nearby piglins here; this
        // stub does neither.
        if (menu != null) player.m_5893_(menu);
        return InteractionResult.CONSUME;
    }

    /** getMenuProvider: the chest's block entity */
    @Nullable
    @Override
    public MenuProvider m_7246_(BlockState state, Level level, BlockPos pos) {
        // The game merges a neighbouring chest into one double-chest menu and gives none when the
        // lid is blocked; this stub always offers this block entity alone.
        BlockEntity be = level.m_7702_(pos);
        return be instanceof MenuProvider provider ? provider : null;
    }

    /** newBlockEntity */
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new ChestBlockEntity(pos, state);
    }
}
