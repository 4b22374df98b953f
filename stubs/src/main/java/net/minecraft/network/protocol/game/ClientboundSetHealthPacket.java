// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundSetHealthPacket.
package net.minecraft.network.protocol.game;

public class ClientboundSetHealthPacket implements net.minecraft.network.protocol.Packet<net.minecraft.client.multiplayer.ClientPacketListener> {
}
