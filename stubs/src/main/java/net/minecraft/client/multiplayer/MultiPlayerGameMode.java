// Stand-in for Minecraft's net.minecraft.client.multiplayer.MultiPlayerGameMode: the local player's game mode and clicks.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.level.GameType;
import standin.Host;

public class MultiPlayerGameMode {
    private GameType localPlayerMode = GameType.SURVIVAL;

    /** setLocalMode */
    public void m_105279_(GameType mode) {
        localPlayerMode = mode;
    }

    /**
     * handleInventoryMouseClick: the click goes to the server menu's clicked for the local player; the
     * host's sync copies the result back to the client menu.
     */
    public void m_171799_(int containerId, int slotId, int button, ClickType clickType, Player player) {
        Host.runOnServer(() -> {
            ServerPlayer sp = Host.localServerPlayer;
            if (sp == null || sp.f_36096_.f_38840_ != containerId) return;
            sp.f_36096_.m_150399_(slotId, button, clickType, sp);
            sp.f_36096_.m_38946_();
        });
    }
}
