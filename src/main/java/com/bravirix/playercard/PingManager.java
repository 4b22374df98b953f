package com.bravirix.playercard;

import com.bravirix.network.NetworkHandler;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Server-side round-trip times. Every {@link #INTERVAL_TICKS} ticks each
 * online player is sent a {@link PingMeasurePacket} stamped with the server
 * clock; the client echoes it as a {@link PingPongPacket}, and the difference
 * to the clock on arrival is kept as that player's ping in milliseconds.
 */
@Mod.EventBusSubscriber(modid = "bravirix")
public final class PingManager {

    private static final int INTERVAL_TICKS = 20;

    private static final Map<UUID, Long> PINGS = new ConcurrentHashMap<>();

    private PingManager() {}

    /** Last measured round trip in milliseconds; 0 until a first answer arrives. */
    public static long getPing(UUID uuid) {
        return PINGS.getOrDefault(uuid, 0L);
    }

    /** Called when a pong comes back carrying the send time of its measure packet. */
    public static void record(UUID uuid, long sentAtMs) {
        PINGS.put(uuid, Math.max(0L, System.currentTimeMillis() - sentAtMs));
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = event.getServer();
        if (server == null || server.m_129921_() % INTERVAL_TICKS != 0) return;
        NetworkHandler.broadcast(server, new PingMeasurePacket(System.currentTimeMillis()));
    }
}
