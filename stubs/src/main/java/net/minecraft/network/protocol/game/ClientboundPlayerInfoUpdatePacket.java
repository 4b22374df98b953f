// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket.
package net.minecraft.network.protocol.game;

public class ClientboundPlayerInfoUpdatePacket implements net.minecraft.network.protocol.Packet<net.minecraft.client.multiplayer.ClientPacketListener> {
    public static enum Action {
    }
}
