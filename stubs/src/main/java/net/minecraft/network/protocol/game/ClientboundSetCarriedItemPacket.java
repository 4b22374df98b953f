// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundSetCarriedItemPacket.
package net.minecraft.network.protocol.game;

public class ClientboundSetCarriedItemPacket implements net.minecraft.network.protocol.Packet<net.minecraft.client.multiplayer.ClientPacketListener> {
}
