package com.bravirix.panel.client;

import com.mojang.authlib.GameProfile;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.Entity;

public final class ClientCorpses {

    public static final class CorpseInfo {
        public final UUID ownerUuid;
        public final String ownerName;
        private AbstractClientPlayer fakePlayer;
        private PlayerRenderer renderer;
        /**
         * Zero until tick first finds the entity in the level; until then, staleness is measured
         * from createdMs.
         */
        private long lastSeenMs;
        final long createdMs;
        CorpseInfo(UUID u, String n) { ownerUuid = u; ownerName = n; createdMs = System.currentTimeMillis(); }
    }

    private static final Map<Integer, CorpseInfo> CORPSES = new ConcurrentHashMap<>();

    private ClientCorpses() {}

    public static CorpseInfo getOrPut(int entityId, UUID ownerUuid, String ownerName) {
        if (ownerUuid == null || ownerName == null) return null;
        CorpseInfo info = CORPSES.get(entityId);
        if (info == null || !info.ownerUuid.equals(ownerUuid) || !info.ownerName.equals(ownerName)) {
            info = new CorpseInfo(ownerUuid, ownerName);
            CORPSES.put(entityId, info);
        }
        return info;
    }

    public static CorpseInfo get(int entityId) {
        return CORPSES.get(entityId);
    }

    public static void tick() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;
        long now = System.currentTimeMillis();
        // An entry is dropped when its entity is loaded and removed, or when its entity has not
        // been found in the level for a while.
        CORPSES.entrySet().removeIf(en -> {
            // Looks up the entity by id in the current client level.
            Entity e = mc.f_91073_.m_6815_(en.getKey());
            CorpseInfo ci = en.getValue();
            if (e == null) {
                // Entity not found: keep the entry until it has been stale for a while
                long last = ci.lastSeenMs != 0 ? ci.lastSeenMs : ci.createdMs;
                // Missing for more than 20,000 ms, i.e. 20 seconds, since it was last seen or
                // created.
                return now - last > 20_000;
            }
            // An entity that reports itself removed drops the entry at once.
            if (e.m_213877_()) return true;
            // When the entity reappears after more than 20 seconds unseen, the cached player and
            // renderer are cleared so they are rebuilt on next use.
            if (ci.lastSeenMs != 0 && now - ci.lastSeenMs > 20_000) {
                ci.fakePlayer = null;
                ci.renderer = null;
            }
            ci.lastSeenMs = now;
            return false;
        });
    }

    public static AbstractClientPlayer fakePlayer(CorpseInfo info, ClientLevel level) {
        if (info.fakePlayer == null || info.fakePlayer.m_9236_() != level) {
            info.fakePlayer = new FakeClientPlayer(level, new GameProfile(info.ownerUuid, info.ownerName));
        }
        return info.fakePlayer;
    }

    private static final class FakeClientPlayer extends AbstractClientPlayer {
        FakeClientPlayer(ClientLevel level, GameProfile profile) { super(level, profile); }
        @Override public boolean m_5833_() { return false; }
        @Override public boolean m_7500_() { return false; }
    }

    public static boolean isFakePlayer(AbstractClientPlayer player) {
        if (player == null) return false;
        for (CorpseInfo info : CORPSES.values()) if (info.fakePlayer == player) return true;
        return false;
    }

    public static PlayerInfo playerInfo(UUID ownerUuid) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.m_91403_() == null || ownerUuid == null) return null;
        // Returns null when there is no connection, no uuid, or, as decided by m_104949_, no entry
        // for that owner.
        return mc.m_91403_().m_104949_(ownerUuid);
    }

    /**
     * Depends on fakePlayer having been called for this entry first, since the renderer is looked
     * up for info.fakePlayer; if that lookup does not yield a PlayerRenderer, null is returned and
     * the lookup is tried again on the next call.
     */
    public static PlayerRenderer renderer(CorpseInfo info) {
        if (info.renderer == null) {
            Minecraft mc = Minecraft.m_91087_();
            EntityRenderer<?> r = mc.m_91290_().m_114382_(info.fakePlayer);
            if (r instanceof PlayerRenderer pr) info.renderer = pr;
        }
        return info.renderer;
    }
}
