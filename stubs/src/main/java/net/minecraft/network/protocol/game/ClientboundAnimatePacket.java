// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundAnimatePacket.
package net.minecraft.network.protocol.game;

public class ClientboundAnimatePacket implements net.minecraft.network.protocol.Packet<net.minecraft.client.multiplayer.ClientPacketListener> {
}
