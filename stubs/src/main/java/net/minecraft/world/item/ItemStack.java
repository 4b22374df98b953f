// Stand-in for Minecraft's net.minecraft.world.item.ItemStack.
package net.minecraft.world.item;

public final class ItemStack {
    /** isEmpty */
    public boolean m_41619_() { return false; }
    /** copy */
    public ItemStack m_41777_() { return null; }
    /** matches */
    public static boolean m_41728_(ItemStack a, ItemStack b) { return false; }
}
