// Stand-in for Minecraft's net.minecraft.world.entity.player.Player.
package net.minecraft.world.entity.player;

import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class Player extends net.minecraft.world.entity.LivingEntity {
    /** containerMenu */
    public AbstractContainerMenu f_36096_;

    /** getInventory */
    public Inventory m_150109_() {
        return null;
    }
}
