/*
 * Keeps client-side demon flags per player UUID in a concurrent map. Only players marked true are
 * stored, and clearing a flag removes the entry.
 */
package com.bravirix.client;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ClientDemonState {
    private static final Map<UUID, Boolean> DEMON_STATES = new ConcurrentHashMap<>();

    public static void set(UUID player, boolean isDemon) {
        if (isDemon) {
            DEMON_STATES.put(player, true);
        } else {
            DEMON_STATES.remove(player);
        }
    }

    public static boolean isDemon(UUID player) {
        // Players with no entry read as false.
        return DEMON_STATES.getOrDefault(player, false);
    }

    public static void clear() {
        DEMON_STATES.clear();
    }
}
