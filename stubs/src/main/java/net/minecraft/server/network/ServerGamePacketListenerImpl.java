// Stand-in for Minecraft's net.minecraft.server.network.ServerGamePacketListenerImpl: a player's play connection; vanilla packets go through its channel to the client (standin.ClientHost) or are counted.
package net.minecraft.server.network;

import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import standin.ClientHost;
import standin.Host;
import standin.Out;

public class ServerGamePacketListenerImpl {
    /** connection */
    public final Connection f_9742_;
    /** player */
    public ServerPlayer f_9743_;
    private final MinecraftServer server;
    private int counted;

    public ServerGamePacketListenerImpl(MinecraftServer server, Connection connection, ServerPlayer player) {
        this.server = server;
        this.f_9742_ = connection;
        this.f_9743_ = player;
        player.f_8906_ = this;
    }

    /** send: through the channel's pipeline, then to the player's client, or counted for a player with none */
    public void m_9829_(Packet<?> packet) {
        Object out = f_9742_.standin$write(packet);
        if (out == null) return;
        if (Host.hasClient(f_9743_)) ClientHost.handlePacket(out);
        else counted++;
    }

    /** Something meant for this player's client that a player with no client doesn't get. */
    public void standin$counted() { counted++; }

    /** onDisconnect: the connection is gone; the player leaves the server (left message, PlayerList.remove) */
    public void m_7026_(Component reason) {
        Out.print("log", f_9743_.m_36316_().getName() + " lost connection: " + reason.getString());
        Host.leave(f_9743_.m_36316_().getName());
    }
}
