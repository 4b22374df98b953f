// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundPlayerCombatKillPacket.
package net.minecraft.network.protocol.game;

public class ClientboundPlayerCombatKillPacket implements net.minecraft.network.protocol.Packet<net.minecraft.client.multiplayer.ClientPacketListener> {
    public int standin$playerId() { return 0; }
    public net.minecraft.network.chat.Component standin$message() { return null; }
}
