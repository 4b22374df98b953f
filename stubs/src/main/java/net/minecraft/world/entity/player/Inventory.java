// Stand-in for Minecraft's net.minecraft.world.entity.player.Inventory: 36 main slots (0-8 hotbar), 4 armour (36-39), off-hand (40).
package net.minecraft.world.entity.player;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/**
 * Minecraft's Inventory also ticks its stacks, damages worn armour and picks slots for blocks, and
 * none of that is done here.
 */
public class Inventory implements Container {
    public static final int INVENTORY_SIZE = 36;
    public static final int SELECTION_SIZE = 9;
    public static final int SLOT_OFFHAND = 40;

    /** items: the main inventory, hotbar first */
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
    /** armor: feet, legs, chest, head */
    public final NonNullList<ItemStack> f_35975_ = NonNullList.m_122780_(4, ItemStack.f_41583_);
    /** offhand */
    public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_);
    private final List<NonNullList<ItemStack>> compartments = List.of(f_35974_, f_35975_, f_35976_);
    /** selected: the hotbar slot in hand */
    public int f_35977_;
    /** player */
    public final Player f_35978_;
    /**
     * The count goes up on each change, but unlike Minecraft's getTimesChanged, nothing here reads
     * it.
     */
    private int timesChanged;

    public Inventory(Player player) {
        this.f_35978_ = player;
    }

    /** getSelected */
    public ItemStack m_36056_() {
        return m_36045_(f_35977_) ? f_35974_.get(f_35977_) : ItemStack.f_41583_;
    }

    /** isHotbarSlot */
    public static boolean m_36045_(int slot) {
        return slot >= 0 && slot < SELECTION_SIZE;
    }

    private boolean hasRemainingSpaceForItem(ItemStack there, ItemStack stack) {
        return !there.m_41619_() && ItemStack.m_150942_(there, stack) && there.m_41753_()
                && there.m_41613_() < there.m_41741_() && there.m_41613_() < m_6893_();
    }

    /** getFreeSlot: the first empty main slot, or -1. */
    public int m_36062_() {
        for (int i = 0; i < f_35974_.size(); i++) if (f_35974_.get(i).m_41619_()) return i;
        return -1;
    }

    /** getSlotWithRemainingSpace: the selected slot, the off-hand, then the main slots. */
    public int m_36050_(ItemStack stack) {
        if (hasRemainingSpaceForItem(m_8020_(f_35977_), stack)) return f_35977_;
        if (hasRemainingSpaceForItem(m_8020_(SLOT_OFFHAND), stack)) return SLOT_OFFHAND;
        for (int i = 0; i < f_35974_.size(); i++) if (hasRemainingSpaceForItem(f_35974_.get(i), stack)) return i;
        return -1;
    }

    /** add: merges into like stacks, then empty slots; shrinks the stack by what went in, true if any did. */
    public boolean m_36054_(ItemStack stack) {
        return m_36040_(-1, stack);
    }

    /** add into a given slot (-1: anywhere) */
    public boolean m_36040_(int slot, ItemStack stack) {
        // Minecraft also places a damaged stack whole into a free slot by its own path, gives each
        // added stack a pop animation time and turns a throw inside into a crash report; this stub
        // does none of these.
        if (stack.m_41619_()) return false;
        int before;
        do {
            before = stack.m_41613_();
            stack.m_41764_(slot == -1 ? addResource(stack) : addResource(slot, stack));
        } while (!stack.m_41619_() && stack.m_41613_() < before);
        // Minecraft tests the instabuild ability here, while this stub asks the player's
        // isCreative, which the Player stub always answers false.
        if (stack.m_41613_() == before && f_35978_ != null && f_35978_.m_7500_()) {
            stack.m_41764_(0);
            return true;
        }
        return stack.m_41613_() < before;
    }

    private int addResource(ItemStack stack) {
        int slot = m_36050_(stack);
        if (slot == -1) slot = m_36062_();
        return slot == -1 ? stack.m_41613_() : addResource(slot, stack);
    }

    private int addResource(int slot, ItemStack stack) {
        int left = stack.m_41613_();
        ItemStack there = m_8020_(slot);
        if (there.m_41619_()) {
            there = stack.m_255036_(0);
            m_6836_(slot, there);
        }
        int n = Math.min(left, Math.min(there.m_41741_(), m_6893_()) - there.m_41613_());
        if (n <= 0) return left;
        there.m_41769_(n);
        return left - n;
    }

    /** placeItemBackInInventory: adds, and drops what does not fit. */
    public void m_150079_(ItemStack stack) {
        while (!stack.m_41619_()) {
            int slot = m_36050_(stack);
            if (slot == -1) slot = m_36062_();
            if (slot == -1) {
                f_35978_.m_36176_(stack, false);
                break;
            }
            int n = stack.m_41741_() - m_8020_(slot).m_41613_();
            // On a server player, Minecraft also sends the changed slot to the client after each
            // placement, which this stub never does.
            m_36040_(slot, stack.m_41620_(n));
        }
    }

    private NonNullList<ItemStack> compartment(int[] slot) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot[0] < list.size()) return list;
            slot[0] -= list.size();
        }
        return null;
    }

    /** getItem */
    @Override
    public ItemStack m_8020_(int slot) {
        int[] s = {slot};
        NonNullList<ItemStack> list = slot < 0 ? null : compartment(s);
        return list == null ? ItemStack.f_41583_ : list.get(s[0]);
    }

    /** removeItem */
    @Override
    public ItemStack m_7407_(int slot, int amount) {
        int[] s = {slot};
        NonNullList<ItemStack> list = slot < 0 ? null : compartment(s);
        if (list == null || list.get(s[0]).m_41619_() || amount <= 0) return ItemStack.f_41583_;
        return list.get(s[0]).m_41620_(amount);
    }

    /** removeItemNoUpdate */
    @Override
    public ItemStack m_8016_(int slot) {
        int[] s = {slot};
        NonNullList<ItemStack> list = slot < 0 ? null : compartment(s);
        if (list == null || list.get(s[0]).m_41619_()) return ItemStack.f_41583_;
        ItemStack out = list.get(s[0]);
        list.set(s[0], ItemStack.f_41583_);
        return out;
    }

    /** setItem */
    @Override
    public void m_6836_(int slot, ItemStack stack) {
        int[] s = {slot};
        NonNullList<ItemStack> list = slot < 0 ? null : compartment(s);
        if (list != null) list.set(s[0], stack);
    }

    /** getContainerSize */
    @Override
    public int m_6643_() {
        return f_35974_.size() + f_35975_.size() + f_35976_.size();
    }

    /** isEmpty */
    @Override
    public boolean m_7983_() {
        for (NonNullList<ItemStack> list : compartments) for (ItemStack s : list) if (!s.m_41619_()) return false;
        return true;
    }

    /** contains: a stack of the same item and tag */
    public boolean m_36063_(ItemStack stack) {
        for (NonNullList<ItemStack> list : compartments) {
            for (ItemStack s : list) if (!s.m_41619_() && ItemStack.m_150942_(s, stack)) return true;
        }
        return false;
    }

    /** dropAll: drops and clears every slot (death) */
    public void m_36071_() {
        for (NonNullList<ItemStack> list : compartments) {
            for (int i = 0; i < list.size(); i++) {
                ItemStack s = list.get(i);
                if (!s.m_41619_()) {
                    f_35978_.m_7197_(s, true, false);
                    list.set(i, ItemStack.f_41583_);
                }
            }
        }
    }

    /** replaceWith: copies another inventory's slots and selection (respawn) */
    public void m_36006_(Inventory other) {
        for (int i = 0; i < m_6643_(); i++) m_6836_(i, other.m_8020_(i));
        f_35977_ = other.f_35977_;
    }

    /** save: the non-empty slots, Slot 0-35, 100-103 armour, 150 off-hand */
    public ListTag m_36026_(ListTag out) {
        saveList(out, f_35974_, 0);
        saveList(out, f_35975_, 100);
        saveList(out, f_35976_, 150);
        return out;
    }

    private static void saveList(ListTag out, NonNullList<ItemStack> list, int base) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).m_41619_()) continue;
            CompoundTag t = new CompoundTag();
            t.m_128344_("Slot", (byte) (base + i));
            list.get(i).m_41739_(t);
            out.add(t);
        }
    }

    /** load */
    public void m_36035_(ListTag saved) {
        m_6211_();
        for (int i = 0; i < saved.size(); i++) {
            CompoundTag t = saved.m_128728_(i);
            int slot = t.m_128445_("Slot") & 255;
            ItemStack stack = ItemStack.m_41712_(t);
            if (stack.m_41619_()) continue;
            if (slot < f_35974_.size()) {
                f_35974_.set(slot, stack);
            } else if (slot >= 100 && slot < 100 + f_35975_.size()) {
                f_35975_.set(slot - 100, stack);
            } else if (slot >= 150 && slot < 150 + f_35976_.size()) {
                f_35976_.set(slot - 150, stack);
            }
        }
    }

    /** setChanged */
    @Override
    public void m_6596_() {
        timesChanged++;
    }

    /** stillValid */
    @Override
    public boolean m_6542_(Player player) {
        return !f_35978_.m_213877_() && player.m_20280_(f_35978_) <= 64.0D;
    }

    /** clearContent */
    @Override
    public void m_6211_() {
        for (NonNullList<ItemStack> list : compartments) list.clear();
    }

    /** getName */
    public Component m_7755_() {
        return Component.m_237115_("container.inventory");
    }
}
