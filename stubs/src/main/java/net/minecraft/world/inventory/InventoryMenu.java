// Stand-in for Minecraft's net.minecraft.world.inventory.InventoryMenu: the player's own menu (2x2 grid, armour, inventory, off-hand).
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;

public class InventoryMenu extends AbstractContainerMenu {
    /** added by the world helper; the owner's version wins */
    public InventoryMenu(Inventory inventory, boolean active, Player owner)  {}
    /** added by the world helper; the owner's version wins */
    public boolean m_6875_(net.minecraft.world.entity.player.Player player) { return true; }
    /** added by the world helper; the owner's version wins */
    public net.minecraft.world.item.ItemStack m_7648_(net.minecraft.world.entity.player.Player player, int index) { return null; }
}
