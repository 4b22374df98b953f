package com.bravirix.playercard;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.chat.Component;

/**
 * Client-side copy of every player's custom ID, fed by {@link CustomIdPacket}.
 * Each entry is the parsed Component; an empty JSON string removes the entry
 * and the vanilla name shows again.
 */
public final class CustomIdClientState {

    private static final Map<UUID, Component> IDS = new ConcurrentHashMap<>();

    private CustomIdClientState() {}

    /** Store the player's custom-ID JSON; "" (or JSON that no longer parses) clears it. */
    public static void set(UUID uuid, String json) {
        Component parsed = null;
        if (json != null && !json.isEmpty()) {
            try {
                parsed = Component.Serializer.m_130701_(json);
            } catch (Exception ignored) {
            }
        }
        if (parsed == null) {
            IDS.remove(uuid);
        } else {
            IDS.put(uuid, parsed);
        }
    }

    public static boolean has(UUID uuid) {
        return IDS.containsKey(uuid);
    }

    /** The player's custom-ID component, or {@code null} when none is set. */
    public static Component componentFor(UUID uuid) {
        return IDS.get(uuid);
    }
}
