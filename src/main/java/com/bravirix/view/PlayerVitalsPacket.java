/*
 * Sends every player in the server's player list one packet that pairs each listed player's UUID
 * with the int read through m_36324_().m_38702_(). broadcast builds a single packet and sends that
 * same object to each player. encode and decode share a fixed layout: a count, then a UUID and an
 * int for each entry. On the client, handle passes the list to ClientPlayerVitals.update.
 */
package com.bravirix.view;

import com.bravirix.network.NetworkHandler;
import com.bravirix.view.client.ClientPlayerVitals;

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
 * S2C：向所有在线玩家广播每位在线玩家的饥饿值。server 为 null 时不做任何事。
 */
public class PlayerVitalsPacket {
    private final List<Entry> entries;

    public record Entry(UUID id, int food) {}

    public PlayerVitalsPacket(List<Entry> entries) {
        this.entries = entries;
    }

    public static void broadcast(MinecraftServer server) {
        // A null server or an empty player list returns before anything is built, so a packet with
        // zero entries is never sent.
        if (server == null) return;
        List<ServerPlayer> players = server.m_6846_().m_11314_();
        if (players.isEmpty()) return;
        // All entries are collected before any send, so each recipient gets the full list. For
        // example, three players give one packet of three entries, sent three times.
        List<Entry> entries = new ArrayList<>(players.size());
        for (ServerPlayer sp : players) {
            entries.add(new Entry(sp.m_20148_(), sp.m_36324_().m_38702_()));
        }
        PlayerVitalsPacket pkt = new PlayerVitalsPacket(entries);
        for (ServerPlayer sp : players) {
            NetworkHandler.sendTo(sp, pkt);
        }
    }

    public static void encode(PlayerVitalsPacket msg, FriendlyByteBuf buf) {
        // The order written here must match decode: the count, then for each entry its UUID
        // followed by its food value.
        buf.m_130130_(msg.entries.size());
        for (Entry e : msg.entries) {
            buf.m_130077_(e.id()); buf.m_130130_(e.food());
        }
    }

    public static PlayerVitalsPacket decode(FriendlyByteBuf buf) {
        int n = buf.m_130242_();
        List<Entry> list = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            list.add(new Entry(buf.m_130259_(), buf.m_130242_()));
        }
        return new PlayerVitalsPacket(list);
    }

    public static void handle(PlayerVitalsPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The nested supplier keeps ClientPlayerVitals from being loaded on a dedicated server.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
                () -> ClientPlayerVitals.update(msg.entries)));
        ctx.get().setPacketHandled(true);
    }
}
