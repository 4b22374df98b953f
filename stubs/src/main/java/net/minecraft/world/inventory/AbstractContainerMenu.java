// Stand-in for Minecraft's net.minecraft.world.inventory.AbstractContainerMenu.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;

public abstract class AbstractContainerMenu {
    /** added by the world helper; the owner's version wins */
    /** stillValid */
    public abstract boolean m_6875_(Player player);
    /** added by the world helper; the owner's version wins */
    /** getType */
    public MenuType<?> m_6772_()  { return null; }
    /** added by the world helper; the owner's version wins */
    /** removed: the server gives a carried stack back to the player. */
    public void m_6877_(Player player)  {}
    /** added by the world helper; the owner's version wins */
    /** broadcastChanges: nothing to send here, the host copies slot contents to the client on sync. */
    public void m_38946_()  {}
}
