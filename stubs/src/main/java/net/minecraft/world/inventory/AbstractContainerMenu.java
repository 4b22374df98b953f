// Stand-in for Minecraft's net.minecraft.world.inventory.AbstractContainerMenu: slots, the carried stack and vanilla's click rules.
package net.minecraft.world.inventory;

import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public static final int SLOT_CLICKED_OUTSIDE = -999;
    public static final int QUICKCRAFT_TYPE_CHARITABLE = 0;
    public static final int QUICKCRAFT_TYPE_GREEDY = 1;
    public static final int QUICKCRAFT_TYPE_CLONE = 2;
    public static final int QUICKCRAFT_HEADER_START = 0;
    public static final int QUICKCRAFT_HEADER_CONTINUE = 1;
    public static final int QUICKCRAFT_HEADER_END = 2;

    /** slots */
    public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_();
    /** containerId */
    public final int f_38840_;
    @Nullable private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.f_41583_;
    private int quickcraftType = -1;
    private int quickcraftStatus;
    private final Set<Slot> quickcraftSlots = new LinkedHashSet<>();

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    /** getType */
    public MenuType<?> m_6772_() {
        if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }

    /** checkContainerSize */
    protected static void m_38869_(Container container, int min) {
        int size = container.m_6643_();
        if (size < min) throw new IllegalArgumentException("Container size " + size + " is smaller than expected " + min);
    }

    /** addSlot */
    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    /** broadcastChanges: nothing to send here, the host copies slot contents to the client on sync. */
    public void m_38946_() {
    }

    /** sendAllDataToRemote: as broadcastChanges. */
    public void m_182423_() {
    }

    /** stillValid */
    public abstract boolean m_6875_(Player player);

    /** quickMoveStack: shift-click; returns what moved or empty. */
    public abstract ItemStack m_7648_(Player player, int index);

    /** getCarried */
    public ItemStack m_142621_() {
        return carried;
    }

    /** setCarried */
    public void m_142503_(ItemStack stack) {
        this.carried = stack;
    }

    /** removed: the server gives a carried stack back to the player. */
    public void m_6877_(Player player) {
        if (player instanceof ServerPlayer && !carried.m_41619_()) {
            // A dead or disconnected player still gets the stack back in the inventory here,
            // unlike Minecraft, which drops it at the player instead.
            player.m_150109_().m_150079_(carried);
            carried = ItemStack.f_41583_;
        }
    }

    /** canTakeItemForPickAll */
    public boolean m_5882_(ItemStack stack, Slot slot) {
        return true;
    }

    /** canDragTo */
    public boolean m_5622_(Slot slot) {
        return true;
    }

    /** clicked: a click on a slot (or -999 outside) as vanilla handles it. */
    public void m_150399_(int slotId, int button, ClickType type, Player player) {
        // Exceptions from handling the click propagate as they are here; Minecraft catches them
        // and rethrows them wrapped in a crash report.
        doClick(slotId, button, type, player);
    }

    private void doClick(int slotId, int button, ClickType type, Player player) {
        Inventory inventory = player.m_150109_();
        if (type == ClickType.QUICK_CRAFT) {
            quickCraft(slotId, button, player);
        } else if (quickcraftStatus != 0) {
            resetQuickCraft();
        } else if ((type == ClickType.PICKUP || type == ClickType.QUICK_MOVE) && (button == 0 || button == 1)) {
            boolean primary = button == 0;
            if (slotId == SLOT_CLICKED_OUTSIDE) {
                if (!carried.m_41619_()) {
                    if (primary) {
                        player.m_36176_(carried, true);
                        carried = ItemStack.f_41583_;
                    } else {
                        player.m_36176_(carried.m_41620_(1), true);
                    }
                }
            } else if (type == ClickType.QUICK_MOVE) {
                if (slotId < 0) return;
                Slot slot = f_38839_.get(slotId);
                if (!slot.m_8010_(player)) return;
                ItemStack moved = m_7648_(player, slotId);
                while (!moved.m_41619_() && ItemStack.m_41656_(slot.m_7993_(), moved)) moved = m_7648_(player, slotId);
            } else {
                if (slotId < 0) return;
                pickup(f_38839_.get(slotId), primary, player);
            }
        } else if (type == ClickType.SWAP && (button >= 0 && button < 9 || button == 40)) {
            swap(f_38839_.get(slotId), inventory, button, player);
        } else if (type == ClickType.CLONE && player.m_7500_() && carried.m_41619_() && slotId >= 0) {
            Slot slot = f_38839_.get(slotId);
            if (slot.m_6657_()) carried = slot.m_7993_().m_255036_(slot.m_7993_().m_41741_());
        } else if (type == ClickType.THROW && carried.m_41619_() && slotId >= 0) {
            Slot slot = f_38839_.get(slotId);
            int n = button == 0 ? 1 : slot.m_7993_().m_41613_();
            player.m_36176_(slot.m_150647_(n, Integer.MAX_VALUE, player), true);
        } else if (type == ClickType.PICKUP_ALL && slotId >= 0) {
            pickupAll(f_38839_.get(slotId), button, player);
        }
    }

    private void pickup(Slot slot, boolean primary, Player player) {
        ItemStack inSlot = slot.m_7993_();
        ItemStack held = carried;
        // Items that handle slot clicks themselves, such as bundles, get no say here; Minecraft
        // first lets the carried and clicked items override a pickup click before these stacking
        // rules apply.
        if (inSlot.m_41619_()) {
            if (!held.m_41619_()) carried = slot.m_150656_(held, primary ? held.m_41613_() : 1);
        } else if (slot.m_8010_(player)) {
            if (held.m_41619_()) {
                int n = primary ? inSlot.m_41613_() : (inSlot.m_41613_() + 1) / 2;
                Optional<ItemStack> taken = slot.m_150641_(n, Integer.MAX_VALUE, player);
                taken.ifPresent(s -> {
                    carried = s;
                    slot.m_142406_(player, s);
                });
            } else if (slot.m_5857_(held)) {
                if (ItemStack.m_150942_(inSlot, held)) {
                    carried = slot.m_150656_(held, primary ? held.m_41613_() : 1);
                } else if (held.m_41613_() <= slot.m_5866_(held)) {
                    carried = inSlot;
                    slot.m_269060_(held);
                }
            } else if (ItemStack.m_150942_(inSlot, held)) {
                Optional<ItemStack> taken = slot.m_150641_(inSlot.m_41613_(), held.m_41741_() - held.m_41613_(), player);
                taken.ifPresent(s -> {
                    held.m_41769_(s.m_41613_());
                    slot.m_142406_(player, s);
                });
            }
        }
        slot.m_6654_();
    }

    private void swap(Slot slot, Inventory inventory, int button, Player player) {
        ItemStack inInventory = inventory.m_8020_(button);
        ItemStack inSlot = slot.m_7993_();
        if (inInventory.m_41619_() && inSlot.m_41619_()) return;
        if (inInventory.m_41619_()) {
            if (slot.m_8010_(player)) {
                inventory.m_6836_(button, inSlot);
                slot.m_6405_(inSlot.m_41613_());
                slot.m_269060_(ItemStack.f_41583_);
                slot.m_142406_(player, inSlot);
            }
        } else if (inSlot.m_41619_()) {
            if (slot.m_5857_(inInventory)) {
                int max = slot.m_5866_(inInventory);
                if (inInventory.m_41613_() > max) {
                    slot.m_269060_(inInventory.m_41620_(max));
                } else {
                    inventory.m_6836_(button, ItemStack.f_41583_);
                    slot.m_269060_(inInventory);
                }
            }
        } else if (slot.m_8010_(player) && slot.m_5857_(inInventory)) {
            int max = slot.m_5866_(inInventory);
            if (inInventory.m_41613_() > max) {
                slot.m_269060_(inInventory.m_41620_(max));
                slot.m_142406_(player, inSlot);
                if (!inventory.m_36054_(inSlot)) player.m_36176_(inSlot, true);
            } else {
                inventory.m_6836_(button, inSlot);
                slot.m_269060_(inInventory);
                slot.m_142406_(player, inSlot);
            }
        }
    }

    private void pickupAll(Slot clicked, int button, Player player) {
        ItemStack held = carried;
        if (held.m_41619_() || clicked.m_6657_() && clicked.m_8010_(player)) return;
        int start = button == 0 ? 0 : f_38839_.size() - 1;
        int step = button == 0 ? 1 : -1;
        for (int pass = 0; pass < 2; pass++) {
            for (int i = start; i >= 0 && i < f_38839_.size() && held.m_41613_() < held.m_41741_(); i += step) {
                Slot slot = f_38839_.get(i);
                if (slot.m_6657_() && m_38899_(slot, held, true) && slot.m_8010_(player) && m_5882_(held, slot)) {
                    ItemStack s = slot.m_7993_();
                    if (pass != 0 || s.m_41613_() != s.m_41741_()) {
                        held.m_41769_(slot.m_150647_(s.m_41613_(), held.m_41741_() - held.m_41613_(), player).m_41613_());
                    }
                }
            }
        }
    }

    /** Dragging the carried stack over slots: start, add slots, then spread. */
    private void quickCraft(int slotId, int button, Player player) {
        int previous = quickcraftStatus;
        quickcraftStatus = m_38929_(button);
        if ((previous != QUICKCRAFT_HEADER_CONTINUE || quickcraftStatus != QUICKCRAFT_HEADER_END) && previous != quickcraftStatus) {
            resetQuickCraft();
        } else if (carried.m_41619_()) {
            resetQuickCraft();
        } else if (quickcraftStatus == QUICKCRAFT_HEADER_START) {
            quickcraftType = m_38947_(button);
            if (m_38862_(quickcraftType, player)) {
                quickcraftStatus = QUICKCRAFT_HEADER_CONTINUE;
                quickcraftSlots.clear();
            } else {
                resetQuickCraft();
            }
        } else if (quickcraftStatus == QUICKCRAFT_HEADER_CONTINUE) {
            Slot slot = f_38839_.get(slotId);
            if (m_38899_(slot, carried, true) && slot.m_5857_(carried)
                    && (quickcraftType == QUICKCRAFT_TYPE_CLONE || carried.m_41613_() > quickcraftSlots.size()) && m_5622_(slot)) {
                quickcraftSlots.add(slot);
            }
        } else if (quickcraftStatus == QUICKCRAFT_HEADER_END) {
            if (!quickcraftSlots.isEmpty()) {
                if (quickcraftSlots.size() == 1) {
                    int only = quickcraftSlots.iterator().next().f_40219_;
                    resetQuickCraft();
                    doClick(only, quickcraftType, ClickType.PICKUP, player);
                    return;
                }
                ItemStack source = carried.m_41777_();
                if (source.m_41619_()) {
                    resetQuickCraft();
                    return;
                }
                int left = carried.m_41613_();
                for (Slot slot : quickcraftSlots) {
                    if (m_38899_(slot, carried, true) && slot.m_5857_(carried)
                            && (quickcraftType == QUICKCRAFT_TYPE_CLONE || carried.m_41613_() >= quickcraftSlots.size()) && m_5622_(slot)) {
                        int had = slot.m_6657_() ? slot.m_7993_().m_41613_() : 0;
                        int max = Math.min(source.m_41741_(), slot.m_5866_(source));
                        int now = Math.min(m_278794_(quickcraftSlots, quickcraftType, source) + had, max);
                        left -= now - had;
                        slot.m_269060_(source.m_255036_(now));
                    }
                }
                source.m_41764_(left);
                carried = source;
            }
            resetQuickCraft();
        } else {
            resetQuickCraft();
        }
    }

    private void resetQuickCraft() {
        quickcraftStatus = 0;
        quickcraftSlots.clear();
    }

    /** getQuickcraftType */
    public static int m_38947_(int mask) {
        return mask >> 2 & 3;
    }

    /** getQuickcraftHeader */
    public static int m_38929_(int mask) {
        return mask & 3;
    }

    /** isValidQuickcraftType */
    public static boolean m_38862_(int type, Player player) {
        return type == QUICKCRAFT_TYPE_CHARITABLE || type == QUICKCRAFT_TYPE_GREEDY || type == QUICKCRAFT_TYPE_CLONE && player.m_7500_();
    }

    /** canItemQuickReplace */
    public static boolean m_38899_(@Nullable Slot slot, ItemStack stack, boolean sizeMatters) {
        boolean empty = slot == null || !slot.m_6657_();
        if (!empty && ItemStack.m_150942_(stack, slot.m_7993_())) {
            return slot.m_7993_().m_41613_() + (sizeMatters ? 0 : stack.m_41613_()) <= stack.m_41741_();
        }
        return empty;
    }

    /** getQuickCraftPlaceCount */
    public static int m_278794_(Set<Slot> slots, int type, ItemStack stack) {
        return switch (type) {
            case QUICKCRAFT_TYPE_CHARITABLE -> stack.m_41613_() / slots.size();
            case QUICKCRAFT_TYPE_GREEDY -> 1;
            case QUICKCRAFT_TYPE_CLONE -> stack.m_41741_();
            default -> stack.m_41613_();
        };
    }

    /** moveItemStackTo: merges into like stacks in [start, end), then the first empty slot that accepts it. */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        int i = reverse ? end - 1 : start;
        if (stack.m_41753_()) {
            while (!stack.m_41619_() && (reverse ? i >= start : i < end)) {
                Slot slot = f_38839_.get(i);
                ItemStack there = slot.m_7993_();
                if (!there.m_41619_() && ItemStack.m_150942_(stack, there)) {
                    int total = there.m_41613_() + stack.m_41613_();
                    int max = Math.min(slot.m_6641_(), stack.m_41741_());
                    if (total <= max) {
                        stack.m_41764_(0);
                        there.m_41764_(total);
                        slot.m_6654_();
                        moved = true;
                    } else if (there.m_41613_() < max) {
                        stack.m_41774_(max - there.m_41613_());
                        there.m_41764_(max);
                        slot.m_6654_();
                        moved = true;
                    }
                }
                i += reverse ? -1 : 1;
            }
        }
        if (!stack.m_41619_()) {
            i = reverse ? end - 1 : start;
            while (reverse ? i >= start : i < end) {
                Slot slot = f_38839_.get(i);
                if (slot.m_7993_().m_41619_() && slot.m_5857_(stack)) {
                    slot.m_269060_(stack.m_41620_(Math.min(stack.m_41613_(), slot.m_6641_())));
                    slot.m_6654_();
                    moved = true;
                    break;
                }
                i += reverse ? -1 : 1;
            }
        }
        return moved;
    }
}
