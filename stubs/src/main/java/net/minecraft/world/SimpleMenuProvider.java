// Stand-in for Minecraft's net.minecraft.world.SimpleMenuProvider.
package net.minecraft.world;

public final class SimpleMenuProvider implements net.minecraft.world.MenuProvider {
    /** added by the world helper; the owner's version wins */
    public net.minecraft.network.chat.Component m_5446_() { return null; }
    /** added by the world helper; the owner's version wins */
    public net.minecraft.world.inventory.AbstractContainerMenu m_7208_(int containerId, net.minecraft.world.entity.player.Inventory inventory, net.minecraft.world.entity.player.Player player) { return null; }
}
