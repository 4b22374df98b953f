// Stand-in for Minecraft's net.minecraft.world.inventory.Slot.
package net.minecraft.world.inventory;

public class Slot {
    /** getItem */
    public net.minecraft.world.item.ItemStack m_7993_() { return null; }
    /** set */
    public void m_5852_(net.minecraft.world.item.ItemStack stack) {}
}
