/*
 * Menu with 41 slots over a target player's container. The server constructor binds the target's
 * own container. The client constructor builds an empty SimpleContainer of the same size, and its
 * contents arrive through the normal menu sync. Both constructors call buildSlots, so menu indices
 * match on both sides. Provider supplies the title and builds the server-side instance.
 */
package com.bravirix.view;

import javax.annotation.Nullable;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * 服务端权威的目标玩家背包可见 Menu。
 *
 * <ul>
 *   <li>主背包与快捷栏（36 格）— 可交互。</li>
 *   <li>装备（4 槽 39/38/37/36）— 只观察，不能放入/取出。</li>
 *   <li>副手（1 槽 40）— 只观察。</li>
 * </ul>
 */
public class TargetInventoryMenu extends AbstractContainerMenu {

    /**
     * Covers container indices 0–40: 27 main, 9 hotbar, 4 armour and 1 offhand. The client
     * placeholder has this size so that indices 36–40 exist in it.
     */
    public static final int TARGET_SLOTS = 41; // 背包 36 + 盔甲 4 + 副手 1

    private final Container targetInv;
    /**
     * Null on the client. m_6875_ then returns true.
     */
    @Nullable private final ServerPlayer target;

    /** 服务端构造函数——绑定到真实目标的背包/盔甲/副手。 */
    public TargetInventoryMenu(int windowId, Inventory viewerInv, Container targetInv, @Nullable ServerPlayer target) {
        super(ModMenus.TARGET_INVENTORY.get(), windowId);
        this.targetInv = targetInv;
        this.target = target;
        buildSlots();
    }

    /** 客户端构造函数——提供一个占位符 SimpleContainer；槽位同步服务端。 */
    public TargetInventoryMenu(int windowId, Inventory viewerInv, @Nullable FriendlyByteBuf buf) {
        super(ModMenus.TARGET_INVENTORY.get(), windowId);
        this.targetInv = new SimpleContainer(TARGET_SLOTS);
        this.target = null;
        buildSlots();
    }

    /**
     * Menu order matters because sync goes by menu index. Menu slots 0–26 map to container 9–35,
     * 27–35 to 0–8, 36–39 to 39 down to 36, and 40 to 40. No slots from the viewer's own inventory
     * are added.
     */
    private void buildSlots() {
        // 主背包（绝对槽 9-35，可交互）
        for (int i = 0; i < 27; i++) {
            int col = i % 9, row = i / 9;
            // Example: i = 10 gives col 1 and row 1, so container index 19 is drawn at x 26, y 36.
            this.m_38897_(new Slot(targetInv, 9 + i, 8 + col * 18, 18 + row * 18));
        }
        // 快捷栏（绝对槽 0-8，可交互）
        for (int col = 0; col < 9; col++) {
            // The hotbar row sits at y 72, below the three main rows at y 18, 36 and 54.
            this.m_38897_(new Slot(targetInv, col, 8 + col * 18, 72));
        }
        // 盔甲/副手槽 — 只显示，不能放入或取出。
        this.m_38897_(new DisplayOnlySlot(targetInv, 39, 8, 94));   // 头盔
        this.m_38897_(new DisplayOnlySlot(targetInv, 38, 26, 94));  // 胸甲
        this.m_38897_(new DisplayOnlySlot(targetInv, 37, 44, 94));  // 护腿
        this.m_38897_(new DisplayOnlySlot(targetInv, 36, 62, 94));  // 鞋子
        this.m_38897_(new DisplayOnlySlot(targetInv, 40, 152, 94)); // 副手
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_6875_(Player player) {
        // 目标被移除（如登出）后菜单失效，这样观察者不会看到陈旧的状态。
        return target == null || !target.m_213877_();
    }

    /** 既不允许放入也不允许取出的只读槽。 */
    private static class DisplayOnlySlot extends Slot {
        /**
         * Keeps Slot's index and position. Both overridden checks return false for every stack and
         * player.
         */
        DisplayOnlySlot(Container inv, int index, int x, int y) {
            super(inv, index, x, y);
        }
        @Override
        public boolean m_5857_(ItemStack stack) {
            return false;
        }
        @Override
        public boolean m_8010_(Player player) {
            return false;
        }
    }

    /** 用于 NetworkHooks.openScreen 的 Provider。 */
    public static final class Provider implements MenuProvider {
        private final ServerPlayer target;
        public Provider(ServerPlayer target) { this.target = target; }

        @Override
        public Component m_5446_() {
            // The title is the target's m_7755_() string followed by a fixed suffix; a name X
            // gives "X 的背包".
            return Component.m_237113_(target.m_7755_().getString() + " 的背包");
        }

        @Override
        public AbstractContainerMenu m_7208_(int windowId, Inventory viewerInv, Player viewer) {
            // Passes the target's m_150109_() as the container, so changes made through the
            // interactive slots go straight into it.
            return new TargetInventoryMenu(windowId, viewerInv, target.m_150109_(), target);
        }
    }
}
