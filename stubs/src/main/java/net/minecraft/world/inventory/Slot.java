// Stand-in for Minecraft's net.minecraft.world.inventory.Slot: one container slot shown in a menu.
package net.minecraft.world.inventory;

import java.util.Optional;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final int slot;
    /** container */
    public final Container f_40218_;
    /** index: the slot's place in its menu */
    public int f_40219_;
    /** x */
    public final int f_40220_;
    /** y */
    public final int f_40221_;

    public Slot(Container container, int slot, int x, int y) {
        this.f_40218_ = container;
        this.slot = slot;
        this.f_40220_ = x;
        this.f_40221_ = y;
    }

    /** onSwapCraft */
    protected void m_6405_(int count) {
    }

    /** onTake */
    public void m_142406_(Player player, ItemStack stack) {
        m_6654_();
    }

    /** mayPlace */
    public boolean m_5857_(ItemStack stack) {
        return true;
    }

    /** getItem */
    public ItemStack m_7993_() {
        return f_40218_.m_8020_(slot);
    }

    /** hasItem */
    public boolean m_6657_() {
        return !m_7993_().m_41619_();
    }

    /** setByPlayer */
    public void m_269060_(ItemStack stack) {
        m_5852_(stack);
    }

    /** set */
    public void m_5852_(ItemStack stack) {
        f_40218_.m_6836_(slot, stack);
        m_6654_();
    }

    /** setChanged */
    public void m_6654_() {
        f_40218_.m_6596_();
    }

    /** getMaxStackSize */
    public int m_6641_() {
        return f_40218_.m_6893_();
    }

    /** getMaxStackSize for a stack */
    public int m_5866_(ItemStack stack) {
        return Math.min(m_6641_(), stack.m_41741_());
    }

    /** remove */
    public ItemStack m_6201_(int amount) {
        return f_40218_.m_7407_(slot, amount);
    }

    /** mayPickup */
    public boolean m_8010_(Player player) {
        return true;
    }

    /** isActive */
    public boolean m_6659_() {
        return true;
    }

    /** tryRemove: takes up to min(count, max) when the player may pick up. */
    public Optional<ItemStack> m_150641_(int count, int max, Player player) {
        if (!m_8010_(player)) return Optional.empty();
        if (!m_150651_(player) && max < m_7993_().m_41613_()) return Optional.empty();
        ItemStack taken = m_6201_(Math.min(count, max));
        if (taken.m_41619_()) return Optional.empty();
        if (m_7993_().m_41619_()) m_269060_(ItemStack.f_41583_);
        return Optional.of(taken);
    }

    /** safeTake */
    public ItemStack m_150647_(int count, int max, Player player) {
        Optional<ItemStack> taken = m_150641_(count, max, player);
        taken.ifPresent(s -> m_142406_(player, s));
        return taken.orElse(ItemStack.f_41583_);
    }

    /** safeInsert: up to count items; returns what is left in the given stack. */
    public ItemStack m_150656_(ItemStack stack, int count) {
        if (stack.m_41619_() || !m_5857_(stack)) return stack;
        ItemStack current = m_7993_();
        int n = Math.min(Math.min(count, stack.m_41613_()), m_5866_(stack) - current.m_41613_());
        if (current.m_41619_()) {
            m_269060_(stack.m_41620_(n));
        } else if (ItemStack.m_150942_(current, stack)) {
            stack.m_41774_(n);
            current.m_41769_(n);
            m_269060_(current);
        }
        return stack;
    }

    /** allowModification */
    public boolean m_150651_(Player player) {
        return m_8010_(player) && m_5857_(m_7993_());
    }
}
