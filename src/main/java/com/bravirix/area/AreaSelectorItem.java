/*
 * Item that drives area selection. Using it on the f_46443_ side passes the sneak state to
 * AreaClientState. On the other side, using it on a block without sneaking stores point 2 through
 * AreaManager. The tooltip lists the controls, and point 1 comes from AreaEventHandler's
 * left-click hook.
 */
package com.bravirix.area;

import com.bravirix.area.client.AreaClientState;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

import org.jetbrains.annotations.Nullable;

/**
 * 区域选择器物品：用区域选择器快速选点、一键设置区域，做个框。
 * <ul>
 *   <li>右键：客户端交给 {@link AreaClientState} 处理。</li>
 *   <li>右键瞄准方块：服务端设点2（左键则由 {@link com.bravirix.area.AreaEventHandler} 设点1）。</li>
 * </ul>
 * 无权限检查。
 */
public class AreaSelectorItem extends Item {

    public AreaSelectorItem(final Properties properties) {
        super(properties);
    }

    /**
     * 右键空中：客户端交给 {@link AreaClientState} 处理。
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(final Level level, final Player player, final InteractionHand hand) {
        // On the f_46443_ side the use is handed to AreaClientState. DistExecutor keeps that
        // client-only class from being loaded on a dedicated server. Each side returns a different
        // holder result for the same stack.
        final ItemStack stack = player.m_21120_(hand);
        if (level.f_46443_) {
            final boolean sneak = player.m_6144_();
            // sneak is captured into a local before the lambda, so the handler sees the state at
            // the moment of use.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> AreaClientState.handleRightClick(sneak));
            return InteractionResultHolder.m_19090_(stack);
        }
        return InteractionResultHolder.m_19098_(stack);
    }

    /**
     * 右键方块：
     * <ul>
     *   <li>客户端：交给 {@link AreaClientState} 处理。</li>
     *   <li>服务端：非潜行设置点2，潜行放过。</li>
     * </ul>
     */
    @Override
    public InteractionResult m_6225_(final UseOnContext context) {
        final Level level = context.m_43725_();
        final Player player = context.m_43723_();
        if (player == null) {
            return InteractionResult.PASS;
        }
        // sneak is read before the side check because both branches need it.
        final boolean sneak = player.m_6144_();
        if (level.f_46443_) {
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> AreaClientState.handleRightClick(sneak));
            // After delegating, the client reports SUCCESS; storing point 2 is left to the server
            // branch below.
            return InteractionResult.SUCCESS;
        }
        // A sneaking use is left to the client-side handler, so the server stores nothing and
        // returns PASS.
        if (sneak) {
            return InteractionResult.PASS;
        }
        final BlockPos pos = context.m_8083_();
        // Stores the clicked block's own position and then resyncs the player.
        AreaManager.setPoint(player, AreaManager.KEY_P2, pos);
        return InteractionResult.CONSUME;
    }

    @Override
    public void m_7373_(final ItemStack stack, @Nullable final Level level, final List<Component> tooltip, final TooltipFlag flag) {
        tooltip.add(Component.m_237113_("左键点方块：设置点1 · 右键点方块：设置点2").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237113_("右键空中：查看选点 · 潜行右键：打开区域面板").m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
    }
}
