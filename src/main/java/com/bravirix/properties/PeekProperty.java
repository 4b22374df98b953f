/*
 * The peek property that /properties puts on an item, kept in the item's tag. A "hand" item lets
 * its holder see barrier blocks while it is in the main hand. A "rightkey" item is switched on and
 * off by right-clicking it and, while on, lets its owner see barriers from anywhere in the
 * inventory. The client (PeekMarkers) reads the same tag to decide when to show the markers.
 */
package com.bravirix.properties;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** 物品窥视属性：手持可见屏障方块，或右键切换窥视开关。 */
@Mod.EventBusSubscriber(modid = "bravirix")
public final class PeekProperty {

    /** Item tag key holding the mode: "hand" or "rightkey". */
    public static final String MODE_TAG = "XqPeek";
    /** Item tag key holding a rightkey item's switch. */
    public static final String ON_TAG = "XqPeekOn";
    public static final String MODE_HAND = "hand";
    public static final String MODE_RIGHTKEY = "rightkey";

    private PeekProperty() {}

    /** The item's peek mode, or "" when it has none. */
    public static String mode(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag == null ? "" : tag.m_128461_(MODE_TAG);
    }

    public static void set(ItemStack stack, String mode) {
        CompoundTag tag = stack.m_41784_();
        tag.m_128359_(MODE_TAG, mode);
        tag.m_128473_(ON_TAG);
    }

    public static void remove(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null) return;
        tag.m_128473_(MODE_TAG);
        tag.m_128473_(ON_TAG);
        // A now-empty tag is dropped, matching a stack that was never marked.
        if (tag.m_128456_()) stack.m_41751_(null);
    }

    /** 玩家当前是否可见屏障：主手持有 hand 物品，或背包中有已开启的 rightkey 物品。 */
    public static boolean isPeeking(Player player) {
        if (MODE_HAND.equals(mode(player.m_21205_()))) return true;
        Inventory inv = player.m_150109_();
        for (int i = 0; i < inv.m_6643_(); i++) {
            ItemStack stack = inv.m_8020_(i);
            if (MODE_RIGHTKEY.equals(mode(stack)) && stack.m_41783_().m_128471_(ON_TAG)) return true;
        }
        return false;
    }

    /** 右键 rightkey 物品：切换窥视开关（服务端写入物品，随背包同步到客户端）。 */
    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        if (event.getLevel().m_5776_() || event.getHand() != InteractionHand.MAIN_HAND) return;
        ItemStack stack = event.getItemStack();
        if (!MODE_RIGHTKEY.equals(mode(stack))) return;
        boolean on = !stack.m_41783_().m_128471_(ON_TAG);
        stack.m_41783_().m_128379_(ON_TAG, on);
        event.getEntity().m_5661_(Component.m_237113_(on ? "§a窥视已开启" : "§7窥视已关闭"), true);
        // The right-click is the switch, so the item's own use is skipped.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
    }
}
