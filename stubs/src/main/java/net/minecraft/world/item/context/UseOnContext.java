// Stand-in for Minecraft's net.minecraft.world.item.context.UseOnContext.
package net.minecraft.world.item.context;

import javax.annotation.Nullable;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.BlockHitResult;

public class UseOnContext {
    /** added by the world helper; the owner's version wins */
    public UseOnContext(Player player, InteractionHand hand, BlockHitResult hitResult)  {}
    /** added by the world helper; the owner's version wins */
    protected UseOnContext(Level level, @Nullable Player player, InteractionHand hand, ItemStack itemStack, BlockHitResult hitResult)  {}
}
