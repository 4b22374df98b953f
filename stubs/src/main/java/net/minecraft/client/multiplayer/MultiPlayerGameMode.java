// Stand-in for Minecraft's net.minecraft.client.multiplayer.MultiPlayerGameMode.
package net.minecraft.client.multiplayer;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;

public class MultiPlayerGameMode {
    /** handleInventoryMouseClick */
    public void m_171799_(int containerId, int slotId, int button, ClickType clickType, Player player) {}
}
