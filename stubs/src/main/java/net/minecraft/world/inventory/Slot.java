// Stand-in for Minecraft's net.minecraft.world.inventory.Slot.
package net.minecraft.world.inventory;

public class Slot {
    /** index */
    public int f_40219_;
    /** x */
    public int f_40220_;
    /** y */
    public int f_40221_;

    /** getItem */
    public net.minecraft.world.item.ItemStack m_7993_() { return null; }

    /** hasItem */
    public boolean m_6657_() { return false; }

    /** isActive */
    public boolean m_6659_() { return true; }
}
