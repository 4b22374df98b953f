// Stand-in for Minecraft's net.minecraft.world.inventory.ChestMenu.
package net.minecraft.world.inventory;

public class ChestMenu extends net.minecraft.world.inventory.AbstractContainerMenu {
    /** added by the world helper; the owner's version wins */
    public boolean m_6875_(net.minecraft.world.entity.player.Player player) { return true; }
    /** added by the world helper; the owner's version wins */
    public net.minecraft.world.item.ItemStack m_7648_(net.minecraft.world.entity.player.Player player, int index) { return null; }
}
