// Stand-in for Minecraft's net.minecraft.client.gui.screens.MenuScreens.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class MenuScreens {
    /** added by the world helper; the owner's version wins */
    public static Screen standin$create(MenuType<?> type, AbstractContainerMenu menu, Inventory inventory, Component title)  { return null; }
}
