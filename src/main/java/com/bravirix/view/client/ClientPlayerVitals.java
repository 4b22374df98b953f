/*
 * Caches the food value last pushed by the server for each player UUID. Each update builds a fresh
 * map and swaps it in whole, so a reader sees either the old set or the new one. A player missing
 * from the latest push reads as null.
 */
package com.bravirix.view.client;

import com.bravirix.view.PlayerVitalsPacket;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

/** 客户端：各玩家饥饿度缓存（由 {@link PlayerVitalsPacket} 推送）。 */
public final class ClientPlayerVitals {

    private static volatile Map<UUID, Integer> foods = Map.of();

    private ClientPlayerVitals() {}

    public static void update(List<PlayerVitalsPacket.Entry> entries) {
        // If the list holds the same UUID twice, the later entry wins because put overwrites.
        Map<UUID, Integer> next = new HashMap<>(entries.size());
        for (PlayerVitalsPacket.Entry e : entries) {
            next.put(e.id(), e.food());
        }
        foods = Map.copyOf(next);
    }

    @Nullable
    public static Integer get(UUID id) {
        return foods.get(id);
    }

    public static void clear() {
        foods = Map.of();
    }
}
