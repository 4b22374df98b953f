// Stand-in for Minecraft's net.minecraft.world.entity.player.Inventory.
package net.minecraft.world.entity.player;

public class Inventory implements net.minecraft.world.Container {
    /** selected */
    public int f_35977_;
    /** getContainerSize */
    public int m_6643_() { return 0; }
    /** getItem */
    public net.minecraft.world.item.ItemStack m_8020_(int slot) { return null; }
    /** setItem */
    public void m_6836_(int slot, net.minecraft.world.item.ItemStack stack) {}
}
