// Stand-in for Minecraft's net.minecraft.world.inventory.InventoryMenu: the player's own menu (2x2 grid, armour, inventory, off-hand).
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
    public static final int CONTAINER_ID = 0;
    public static final int RESULT_SLOT = 0;
    public static final int CRAFT_SLOT_START = 1;
    public static final int CRAFT_SLOT_END = 5;
    public static final int ARMOR_SLOT_START = 5;
    public static final int ARMOR_SLOT_END = 9;
    public static final int INV_SLOT_START = 9;
    public static final int INV_SLOT_END = 36;
    public static final int USE_ROW_SLOT_START = 36;
    public static final int USE_ROW_SLOT_END = 45;
    public static final int SHIELD_SLOT = 45;

    private final Container craftSlots = new SimpleContainer(4);
    private final Container resultSlots = new SimpleContainer(1);
    /** active: true on the server */
    public final boolean f_39811_;

    public InventoryMenu(Inventory inventory, boolean active, Player owner) {
        super(null, CONTAINER_ID);
        this.f_39811_ = active;
        // This result slot only refuses placement: the 2x2 grid never fills it and taking from it
        // uses no ingredients, unlike Minecraft's crafting result slot.
        m_38897_(new Slot(resultSlots, 0, 154, 28) {
            /** mayPlace */
            @Override
            public boolean m_5857_(ItemStack stack) {
                return false;
            }
        });
        for (int row = 0; row < 2; row++) {
            for (int col = 0; col < 2; col++) m_38897_(new Slot(craftSlots, col + row * 2, 98 + col * 18, 18 + row * 18));
        }
        for (int k = 0; k < 4; k++) {
            // Armour slots here only cap the count at 1 and accept any item; Minecraft accepts
            // only items that suit the slot.
            m_38897_(new Slot(inventory, 39 - k, 8, 8 + k * 18) {
                /** getMaxStackSize */
                @Override
                public int m_6641_() {
                    return 1;
                }
            });
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) m_38897_(new Slot(inventory, col + (row + 1) * 9, 8 + col * 18, 84 + row * 18));
        }
        for (int col = 0; col < 9; col++) m_38897_(new Slot(inventory, col, 8 + col * 18, 142));
        m_38897_(new Slot(inventory, 40, 77, 62));
    }

    /** stillValid */
    @Override
    public boolean m_6875_(Player player) {
        return true;
    }

    /** removed: the grid's items go back to the player. */
    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        resultSlots.m_6211_();
        if (!player.m_9236_().f_46443_) {
            for (int i = 0; i < craftSlots.m_6643_(); i++) player.m_150109_().m_150079_(craftSlots.m_8016_(i));
        }
    }

    /** quickMoveStack: grid and armour to the inventory, main inventory and hotbar to each other. */
    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack result = ItemStack.f_41583_;
        Slot slot = f_38839_.get(index);
        if (slot.m_6657_()) {
            ItemStack stack = slot.m_7993_();
            result = stack.m_41777_();
            // Armour and shields shift-clicked from the inventory or hotbar are never tried in
            // empty armour or off-hand slots first, as they are in Minecraft.
            if (index == RESULT_SLOT) {
                if (!m_38903_(stack, INV_SLOT_START, USE_ROW_SLOT_END, true)) return ItemStack.f_41583_;
            } else if (index < ARMOR_SLOT_END) {
                if (!m_38903_(stack, INV_SLOT_START, USE_ROW_SLOT_END, false)) return ItemStack.f_41583_;
            } else if (index < INV_SLOT_END) {
                if (!m_38903_(stack, USE_ROW_SLOT_START, USE_ROW_SLOT_END, false)) return ItemStack.f_41583_;
            } else if (index < USE_ROW_SLOT_END) {
                if (!m_38903_(stack, INV_SLOT_START, INV_SLOT_END, false)) return ItemStack.f_41583_;
            } else if (!m_38903_(stack, INV_SLOT_START, USE_ROW_SLOT_END, false)) {
                return ItemStack.f_41583_;
            }
            if (stack.m_41619_()) {
                slot.m_269060_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }
            if (stack.m_41613_() == result.m_41613_()) return ItemStack.f_41583_;
            slot.m_142406_(player, stack);
        }
        return result;
    }
}
