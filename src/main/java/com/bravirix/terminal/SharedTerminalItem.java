/*
 * Makes an item whose use action opens the shared terminal screen through
 * ClientTerminalState.openScreen, passing whether the player is sneaking. The branch guarded by
 * f_46443_ reaches the client code through DistExecutor, and the other branch returns the held
 * stack with a different result holder.
 */
package com.bravirix.terminal;

import com.bravirix.terminal.client.ClientTerminalState;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

/** 共享终端：右键打开上传选择，潜行右键打开共享终端列表。 */
public class SharedTerminalItem extends Item {

    public SharedTerminalItem(Properties props) { super(props); }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        if (level.f_46443_) {
            // The sneak state is read before the lambda, so the screen sees it as it was at the
            // moment of use.
            final boolean sneak = player.m_6144_();
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientTerminalState.openScreen(sneak));
            return InteractionResultHolder.m_19090_(player.m_21120_(hand));
        }
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }
}
