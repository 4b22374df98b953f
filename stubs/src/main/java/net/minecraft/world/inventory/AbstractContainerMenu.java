// Stand-in for Minecraft's net.minecraft.world.inventory.AbstractContainerMenu.
package net.minecraft.world.inventory;

public abstract class AbstractContainerMenu {
    /** slots */
    public final java.util.List<Slot> f_38839_ = null;
    /** containerId */
    public final int f_38840_ = 0;
    /** getCarried */
    public net.minecraft.world.item.ItemStack m_142621_() { return null; }
    /** setCarried */
    public void m_142503_(net.minecraft.world.item.ItemStack stack) {}
    /** clicked */
    public void m_150399_(int slotId, int button, ClickType clickType, net.minecraft.world.entity.player.Player player) {}
    /** broadcastChanges */
    public void m_38946_() {}
}
