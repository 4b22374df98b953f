// Stand-in for Minecraft's net.minecraft.world.inventory.MenuType.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

public class MenuType<T extends net.minecraft.world.inventory.AbstractContainerMenu> {
    /** added by the world helper; the owner's version wins */
    /** create: the client's menu for a container id. */
    public T m_39985_(int containerId, Inventory inventory)  { return null; }
}
