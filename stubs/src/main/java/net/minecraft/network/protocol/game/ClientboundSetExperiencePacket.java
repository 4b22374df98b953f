// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundSetExperiencePacket.
package net.minecraft.network.protocol.game;

public class ClientboundSetExperiencePacket implements net.minecraft.network.protocol.Packet<net.minecraft.client.multiplayer.ClientPacketListener> {
}
