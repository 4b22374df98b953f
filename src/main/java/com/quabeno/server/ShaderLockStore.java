package com.quabeno.server;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Thread-safe in-memory store for shader lock state, keyed by player UUID.
 * Nothing is persisted.
 */
public final class ShaderLockStore {

    public static class LockEntry {
        public final boolean enabled;
        public final String shaderPack;

        public LockEntry(boolean enabled, String shaderPack) {
            this.enabled = enabled;
            this.shaderPack = shaderPack;
        }
    }

    /**
     * Static and in memory, so all locks are lost when the server stops; null UUIDs are rejected
     * by the map.
     */
    private static final ConcurrentHashMap<UUID, LockEntry> LOCKS = new ConcurrentHashMap<>();

    private ShaderLockStore() {}

    public static void set(UUID uuid, boolean enabled, String shaderPack) {
        // Replaces any earlier entry for the same player.
        LOCKS.put(uuid, new LockEntry(enabled, shaderPack));
    }

    public static void remove(UUID uuid) {
        LOCKS.remove(uuid);
    }

    /** Returns the lock entry for a player, or null if not locked. */
    public static LockEntry get(UUID uuid) {
        // A null result means no lock is set for the player.
        return LOCKS.get(uuid);
    }
}
