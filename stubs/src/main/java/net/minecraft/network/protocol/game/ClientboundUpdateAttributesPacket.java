// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundUpdateAttributesPacket.
package net.minecraft.network.protocol.game;

public class ClientboundUpdateAttributesPacket implements net.minecraft.network.protocol.Packet<net.minecraft.client.multiplayer.ClientPacketListener> {
}
