// Stand-in for Minecraft's net.minecraft.world.level.block.entity.ChestBlockEntity: 27 slots saved as "Items".
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class ChestBlockEntity extends BaseContainerBlockEntity {
    private NonNullList<ItemStack> items = NonNullList.m_122780_(27, ItemStack.f_41583_);

    public ChestBlockEntity(BlockPos pos, BlockState state) {
        this(BlockEntityType.f_58918_, pos, state);
    }

    protected ChestBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** getContainerSize */
    @Override
    public int m_6643_() {
        return 27;
    }

    /** getDefaultName */
    @Override
    protected Component m_6820_() {
        return Component.m_237115_("container.chest");
    }

    /** load: the Items list, each with its Slot */
    @Override
    public void m_142466_(CompoundTag tag) {
        // This stub ignores any LootTable key, whereas Minecraft's chest reads its loot table
        // first and loads Items only when there is none.
        super.m_142466_(tag);
        items = NonNullList.m_122780_(m_6643_(), ItemStack.f_41583_);
        ListTag list = tag.m_128437_("Items", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.m_128728_(i);
            int slot = t.m_128445_("Slot") & 255;
            if (slot < items.size()) items.set(slot, ItemStack.m_41712_(t));
        }
    }

    /** saveAdditional */
    @Override
    protected void m_183515_(CompoundTag tag) {
        // No LootTable is written here, whereas Minecraft saves the loot table in place of Items
        // while one is set.
        super.m_183515_(tag);
        ListTag list = new ListTag();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).m_41619_()) continue;
            CompoundTag t = new CompoundTag();
            t.m_128344_("Slot", (byte) i);
            items.get(i).m_41739_(t);
            list.add(t);
        }
        tag.m_128365_("Items", list);
    }

    /** isEmpty */
    @Override
    public boolean m_7983_() {
        for (ItemStack s : items) if (!s.m_41619_()) return false;
        return true;
    }

    /** getItem */
    @Override
    public ItemStack m_8020_(int slot) {
        return items.get(slot);
    }

    /** removeItem */
    @Override
    public ItemStack m_7407_(int slot, int amount) {
        if (slot < 0 || slot >= items.size() || items.get(slot).m_41619_() || amount <= 0) return ItemStack.f_41583_;
        ItemStack taken = items.get(slot).m_41620_(amount);
        if (!taken.m_41619_()) m_6596_();
        return taken;
    }

    /** removeItemNoUpdate */
    @Override
    public ItemStack m_8016_(int slot) {
        ItemStack s = items.get(slot);
        items.set(slot, ItemStack.f_41583_);
        return s;
    }

    /** setItem */
    @Override
    public void m_6836_(int slot, ItemStack stack) {
        items.set(slot, stack);
        if (stack.m_41613_() > m_6893_()) stack.m_41764_(m_6893_());
        m_6596_();
    }

    /** stillValid: this is still the chest at its position and the player is within 8 blocks */
    @Override
    public boolean m_6542_(Player player) {
        if (f_58857_ == null || f_58857_.m_7702_(f_58858_) != this) return false;
        return player.m_20275_(f_58858_.m_123341_() + 0.5D, f_58858_.m_123342_() + 0.5D, f_58858_.m_123343_() + 0.5D) <= 64.0D;
    }

    /** clearContent */
    @Override
    public void m_6211_() {
        items.clear();
    }

    /** createMenu */
    @Override
    protected AbstractContainerMenu m_6555_(int containerId, Inventory inventory) {
        return ChestMenu.m_39237_(containerId, inventory, this);
    }
}
