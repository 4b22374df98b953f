/*
 * Keeps the latest ping and health snapshot built from PlayerStatusPacket entries, keyed by UUID,
 * for lookup by the player list overlay.
 */
package com.bravirix.playercard.client;

import com.bravirix.playercard.PlayerStatusPacket;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class ClientPlayerStatus {

    public record Status(int ping, float health, float maxHealth) {}

    private static volatile Map<UUID, Status> statuses = Map.of();

    private ClientPlayerStatus() {
    }

    public static void update(List<PlayerStatusPacket.Entry> entries) {
        Map<UUID, Status> next = new HashMap<>(entries.size());
        for (PlayerStatusPacket.Entry entry : entries) {
            next.put(entry.id(), new Status(entry.ping(), entry.health(), entry.maxHealth()));
        }
        // The map is filled privately and then published as an immutable copy in one volatile
        // write, so get() sees the old map or the new one, never a partial map. A repeated id
        // keeps the last entry, and a null id makes Map.copyOf throw.
        statuses = Map.copyOf(next);
    }

    public static Status get(UUID id) {
        return statuses.get(id);
    }

    public static void clear() {
        statuses = Map.of();
    }
}
