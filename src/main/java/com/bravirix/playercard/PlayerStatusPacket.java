/*
 * Sends a snapshot of every online player's ping and health from the server to clients. build
 * walks the server's player list once, reading ping from PingManager and current and max health
 * from each player. broadcast builds one packet and sends that same instance to every player,
 * while sendTo serves a single player. On the client, handle passes the entry list to
 * ClientPlayerStatus.update on the main thread. PlayerCardManager calls broadcast every 20 server
 * ticks.
 */
package com.bravirix.playercard;

import com.bravirix.network.NetworkHandler;
import com.bravirix.playercard.client.ClientPlayerStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server → client: snapshot of every online player's ping (ms) and
 * health (current + max). The client hands the snapshot to
 * {@link ClientPlayerStatus}.
 */
public class PlayerStatusPacket {

    /**
     * Per-player payload: player UUID, ping in milliseconds from
     * {@link PingManager}, and current / max health.
     */
    public record Entry(
            UUID id,
            int ping,
            float health,
            float maxHealth
    ) {}

    private final List<Entry> entries;

    public PlayerStatusPacket(List<Entry> entries) {
        this.entries = entries;
    }

    /** Send a complete snapshot to a single player. */
    public static void sendTo(ServerPlayer target) {
        NetworkHandler.sendTo(target, build(target.f_8924_));
    }

    /** Send a complete snapshot to every player on the server. */
    public static void broadcast(MinecraftServer server) {
        if (server == null) return;
        List<ServerPlayer> players = server.m_6846_().m_11314_();
        // With nobody online, no snapshot is built and nothing is sent.
        if (players.isEmpty()) return;
        PlayerStatusPacket pkt = build(server);
        for (ServerPlayer p : players) {
            NetworkHandler.sendTo(p, pkt);
        }
    }

    private static PlayerStatusPacket build(MinecraftServer server) {
        List<ServerPlayer> players = server.m_6846_().m_11314_();
        List<Entry> entries = new ArrayList<>(players.size());
        for (ServerPlayer p : players) {
            // The long ping is cast to int to fit the Entry field and the wire format.
            entries.add(new Entry(
                    p.m_20148_(),
                    (int) PingManager.getPing(p.m_20148_()),
                    p.m_21223_(),
                    p.m_21233_()
            ));
        }
        return new PlayerStatusPacket(entries);
    }

    public static void encode(PlayerStatusPacket msg, FriendlyByteBuf buf) {
        // Layout is the entry count, then per entry the UUID, ping, health and max health. decode
        // reads these back in exactly this order, so the two methods must change together.
        buf.m_130130_(msg.entries.size());
        for (Entry e : msg.entries) {
            buf.m_130077_(e.id());
            buf.m_130130_(e.ping());
            buf.writeFloat(e.health());
            buf.writeFloat(e.maxHealth());
        }
    }

    public static PlayerStatusPacket decode(FriendlyByteBuf buf) {
        int n = buf.m_130242_();
        // n comes from the buffer and sizes the list. A count of zero gives an empty list.
        List<Entry> entries = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            entries.add(new Entry(
                    buf.m_130259_(),
                    buf.m_130242_(),
                    buf.readFloat(),
                    buf.readFloat()
            ));
        }
        return new PlayerStatusPacket(entries);
    }

    public static void handle(PlayerStatusPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // DistExecutor runs the update only on the client distribution, so a dedicated server
        // never touches ClientPlayerStatus.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT,
                () -> () -> ClientPlayerStatus.update(msg.entries)));
        ctx.get().setPacketHandled(true);
    }
}
