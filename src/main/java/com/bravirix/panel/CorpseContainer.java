/*
 * Exposes a corpse entity's stored item list as a fixed 54-slot Container, reading and writing the
 * list on every call instead of keeping its own stacks. Slot i maps to list entry i. Reads build a
 * fresh ItemStack from the entry's tag, and writes serialize the stack back into the list. Each
 * change refreshes the entity's has-items flag. m_8020_ records the stack it hands out plus a
 * snapshot, so m_6596_ can find in-place edits and persist them through m_6836_. When the corpse
 * is null or gone, reads yield empty and writes are ignored.
 */
package com.bravirix.panel;

import com.bravirix.entity.CorpseEntity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * 尸体容器视图：每个 CorpseEntity 一个 Container，直接读写实体的物品列表，操作即时生效。
 * 尸体实体被移除后此容器视为空容器，不再接受修改。
 */
public class CorpseContainer implements Container {

    /**
     * Slot count is fixed even though the backing list is usually shorter; indices past the list
     * end read as empty.
     */
    public static final int SIZE = 54;

    private final CorpseEntity corpse;
    /**
     * The copies m_8020_ last handed out and what each held then. Menus grow or shrink the stack
     * they read and then call m_6596_, which writes such in-place edits back to the list.
     */
    private final ItemStack[] shown = new ItemStack[SIZE];
    /**
     * Snapshot taken alongside each shown entry and compared against it in m_6596_; a null shown
     * entry means the slot was never read, so it is skipped.
     */
    private final ItemStack[] shownAs = new ItemStack[SIZE];

    public CorpseContainer(CorpseEntity corpse) {
        this.corpse = corpse;
    }

    private ListTag items() {
        return corpse.items();
    }

    private boolean gone() {
        // A null corpse, or one for which m_213877_ reports true, counts as gone; every public
        // method checks this before touching the list.
        return corpse == null || corpse.m_213877_();
    }

    /**
     * Out-of-range indices and any exception while parsing the entry both yield the empty stack,
     * so a malformed entry reads as an empty slot instead of failing the menu.
     */
    private static ItemStack readStack(ListTag items, int index) {
        try {
            if (index < 0 || index >= items.size()) return ItemStack.f_41583_;
            return ItemStack.m_41712_(items.m_128728_(index));
        } catch (Exception e) {
            return ItemStack.f_41583_;
        }
    }

    /**
     * A taken slot keeps an empty entry so later slots keep their index; trailing empty entries
     * are dropped, so an emptied corpse has an empty list.
     */
    private static void clearSlot(ListTag items, int index) {
        // Callers reach this only for an existing entry, because set needs index < size. Example:
        // clearing index 2 of [A, {}, B] gives [A, {}, {}], and the trim loop then leaves [A].
        items.set(index, new CompoundTag());
        while (!items.isEmpty() && items.m_128728_(items.size() - 1).m_128456_()) items.remove(items.size() - 1);
    }

    /** 同步尸体实体上的「有物品」标志。 */
    private void syncHasItems() {
        corpse.setHasItems(!items().isEmpty());
    }

    @Override
    public int m_6643_() {
        return SIZE;
    }

    @Override
    public boolean m_7983_() {
        if (gone()) return true;
        return items().isEmpty();
    }

    @Override
    public ItemStack m_8020_(int index) {
        if (gone() || index < 0 || index >= SIZE) return ItemStack.f_41583_;
        // The returned object is kept so that later edits to it by the caller can be detected;
        // shownAs holds an independent copy to compare against.
        shown[index] = readStack(items(), index);
        shownAs[index] = shown[index].m_41777_();
        return shown[index];
    }

    @Override
    public ItemStack m_7407_(int index, int amount) {
        if (gone() || index < 0 || index >= SIZE) return ItemStack.f_41583_;
        ListTag items = items();
        ItemStack stack = readStack(items, index);
        if (stack.m_41619_()) return ItemStack.f_41583_;
        ItemStack result;
        // Example: with 10 in the slot, amount 64 takes a copy of all 10 and clears the entry,
        // while amount 3 returns 3 and writes the remaining 7 back.
        if (amount >= stack.m_41613_()) {
            result = stack.m_41777_();
            clearSlot(items, index);
        } else {
            result = stack.m_41777_();
            result.m_41764_(amount);
            stack.m_41774_(amount);
            items.set(index, stack.m_41739_(new CompoundTag()));
        }
        syncHasItems();
        return result;
    }

    @Override
    public ItemStack m_8016_(int index) {
        // Integer.MAX_VALUE always meets the whole-stack branch of m_7407_, so the slot is emptied
        // and its full contents returned.
        return m_7407_(index, Integer.MAX_VALUE);
    }

    @Override
    public void m_6836_(int index, ItemStack stack) {
        if (gone() || index < 0 || index >= SIZE) return;
        ListTag items = items();
        if (stack.m_41619_()) {
            // An empty stack past the list end has nothing to clear, so the list is left as it is.
            if (index < items.size()) clearSlot(items, index);
        } else {
            while (items.size() <= index) items.add(new CompoundTag());
            items.set(index, stack.m_41739_(new CompoundTag()));
        }
        syncHasItems();
    }

    @Override
    public void m_6596_() {
        for (int i = 0; i < SIZE; i++) {
            // Writes back only slots whose handed-out stack no longer matches its snapshot, then
            // re-snapshots so the same edit is not written twice.
            if (shown[i] != null && !ItemStack.m_41728_(shown[i], shownAs[i])) {
                m_6836_(i, shown[i]);
                shownAs[i] = shown[i].m_41777_();
            }
        }
    }

    @Override
    public boolean m_6542_(Player player) {
        // Valid only while the corpse exists and m_20280_ from the player to it is at most 64.
        return !gone() && player.m_20280_(corpse) <= 64.0D;
    }

    @Override
    public void m_6211_() {
        if (gone()) return;
        // Empties the whole list at once rather than per slot, so no trailing-entry trimming is
        // needed.
        items().clear();
        syncHasItems();
    }
}
