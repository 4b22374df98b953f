/*
 * Lets a server mark blocks as quick-time-event (QTE) blocks and puts a client-side challenge in
 * front of opening their menus. Right-clicking with a stack carrying the boolean item tag arms a
 * flag in the player's persistent data, and the next block that player places is added to the
 * level's QteState. Right-clicking a registered block that has a menu cancels vanilla use, stores
 * the block's packed position and sends a trigger packet. The client's answer comes back through
 * handleQteResult, which consumes the stored position and opens the menu only on success. Breaking
 * a registered block removes it from QteState.
 */
package com.bravirix.rummage;

import com.bravirix.network.NetworkHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "bravirix")
public final class RummageEventHandler {

    /**
     * Both keys live in the player's persistent data: the first holds the packed position awaiting
     * a QTE answer, the second marks that the next placement should be registered.
     */
    private static final String KEY_PENDING_QTE = "bravirix.qte.pending";
    private static final String KEY_PENDING_QTE_PLACE = "bravirix.qte.pending_place";
    /**
     * Squared so it can be compared with a squared distance without a square root; 36 allows up to
     * 6 blocks.
     */
    private static final double MAX_DISTANCE_SQR = 36.0;

    private RummageEventHandler() {}

    public static final String QTE_ITEM_TAG = "bravirix_qte";

    /**
     * A missing tag or key reads as false, so only a non-empty stack with the boolean explicitly
     * set counts.
     */
    public static boolean hasQteTag(ItemStack stack) {
        return stack != null
                && !stack.m_41619_()
                && stack.m_41782_()
                && stack.m_41783_().m_128471_(QTE_ITEM_TAG);
    }

    /**
     * Returns the new state: an untagged stack gets the key set and yields true, while a tagged
     * stack has the key removed and yields false; null or empty stacks are left alone and yield
     * false.
     */
    public static boolean toggleQteTag(ItemStack stack) {
        if (stack == null || stack.m_41619_()) return false;
        CompoundTag tag = stack.m_41784_();
        if (tag.m_128471_(QTE_ITEM_TAG)) {
            tag.m_128473_(QTE_ITEM_TAG);
            return false;
        }
        tag.m_128379_(QTE_ITEM_TAG, true);
        return true;
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (event.getLevel().f_46443_) return;
        // Only the main-hand event is handled, so the off-hand pass cannot overwrite the placement
        // flag or send a second trigger.
        if (event.getHand() != InteractionHand.MAIN_HAND) return;
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // Remember whether the next block placed by this player should become a QTE block
        ItemStack held = event.getItemStack();
        // This runs before the QTE check, so every main-hand right-click re-arms or clears the
        // flag, even on ordinary blocks.
        if (hasQteTag(held)) {
            player.getPersistentData().m_128379_(KEY_PENDING_QTE_PLACE, true);
        } else {
            player.getPersistentData().m_128473_(KEY_PENDING_QTE_PLACE);
        }

        BlockPos pos = event.getPos();
        QteState state = QteState.get(level);
        // Unregistered blocks keep normal vanilla interaction.
        if (!state.isQte(pos)) return;

        BlockState bs = level.m_8055_(pos);
        MenuProvider menu = bs.m_60750_(level, pos);
        if (menu == null) return;

        // Denying both block and item use stops vanilla from opening the menu itself or using the
        // held item on this click.
        event.setUseBlock(Event.Result.DENY);
        event.setUseItem(Event.Result.DENY);
        event.setCancellationResult(InteractionResult.SUCCESS);

        // The menu is opened only after the client reports a successful QTE
        player.getPersistentData().m_128356_(KEY_PENDING_QTE, pos.m_121878_());
        // A newer trigger overwrites any older stored position, so only the latest block can be
        // answered.
        NetworkHandler.sendTo(player, new QteTriggerPacket());
    }

    @SubscribeEvent
    public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        if (event.getLevel().m_5776_()) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!player.getPersistentData().m_128471_(KEY_PENDING_QTE_PLACE)) return;
        // The flag is consumed by the first placement after the click, so later placements are not
        // registered.
        player.getPersistentData().m_128473_(KEY_PENDING_QTE_PLACE);

        if (!(event.getLevel() instanceof ServerLevel level)) return;
        BlockPos pos = event.getPos();
        QteState.get(level).add(pos);
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (event.getLevel().m_5776_()) return;
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        BlockPos pos = event.getPos();
        QteState state = QteState.get(level);
        if (state.isQte(pos)) {
            // Without this, a block later placed at the same position would still count as a QTE
            // block.
            state.remove(pos);
        }
    }

    /**
     * The stored position is removed before success is checked, so each trigger accepts exactly
     * one answer, and a repeated or unprompted answer stops at the first check.
     */
    public static void handleQteResult(ServerPlayer player, boolean success) {
        if (!player.getPersistentData().m_128441_(KEY_PENDING_QTE)) return;
        long packed = player.getPersistentData().m_128454_(KEY_PENDING_QTE);
        player.getPersistentData().m_128473_(KEY_PENDING_QTE);
        if (!success) return;

        BlockPos pos = BlockPos.m_122022_(packed);
        ServerLevel level = player.m_284548_();
        // Measured to the block's center, e.g. 5 blocks away gives 25 and passes, while 7 gives 49
        // and is refused.
        if (player.m_20182_().m_82557_(Vec3.m_82512_(pos)) > MAX_DISTANCE_SQR) return;

        BlockState bs = level.m_8055_(pos);
        MenuProvider menu = bs.m_60750_(level, pos);
        if (menu == null) return;

        QteState state = QteState.get(level);
        // Checked again because the block may have been broken or replaced between trigger and
        // answer.
        if (!state.isQte(pos)) return;

        player.m_5893_(menu);
    }
}
