// Stand-in for Minecraft's net.minecraft.world.item.ItemStack.
package net.minecraft.world.item;

public final class ItemStack {
    // ---- added by the data helper to compile FriendlyByteBuf; the items helper's version wins ----
    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack((Item) null);
    private Item item;
    private int count = 1;
    private net.minecraft.nbt.CompoundTag tag;
    /** Stands in for ItemStack(ItemLike). */
    public ItemStack(Item item) { this.item = item; }
    /** isEmpty */
    public boolean m_41619_() { return item == null || count <= 0; }
    /** getItem */
    public Item m_41720_() { return item; }
    /** getCount */
    public int m_41613_() { return count; }
    /** setCount */
    public void m_41764_(int count) { this.count = count; }
    /** getTag */
    public net.minecraft.nbt.CompoundTag m_41783_() { return tag; }
    /** setTag */
    public void m_41751_(net.minecraft.nbt.CompoundTag tag) { this.tag = tag; }
}
