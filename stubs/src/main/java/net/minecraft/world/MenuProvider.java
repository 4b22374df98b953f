// Stand-in for Minecraft's net.minecraft.world.MenuProvider.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public interface MenuProvider extends net.minecraft.world.inventory.MenuConstructor {
    /** added by the world helper; the owner's version wins */
    /** getDisplayName: the menu's title. */
    Component m_5446_();
}
