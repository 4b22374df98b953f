// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundPlayerCombatKillPacket: the death screen's message for a player.
package net.minecraft.network.protocol.game;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

public class ClientboundPlayerCombatKillPacket implements Packet<ClientPacketListener> {
    private final int playerId;
    private final Component message;

    public ClientboundPlayerCombatKillPacket(int playerId, Component message) {
        this.playerId = playerId;
        this.message = message;
    }

    /** The dead player's entity id. */
    public int standin$playerId() { return playerId; }

    /** The death message. */
    public Component standin$message() { return message; }
}
