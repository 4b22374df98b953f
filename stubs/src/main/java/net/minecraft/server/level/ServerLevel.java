// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel: a server dimension with its players, entity ticking, time, sounds and SavedData.
package net.minecraft.server.level;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.PlayLevelSoundEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import standin.ClientHost;
import standin.Host;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);
    /**
     * The shared spawn is fixed at 0, 64, 0 in this stub; vanilla reads it from the level data.
     */
    private BlockPos spawnPos = new BlockPos(0, 64, 0);

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, File dataFolder) {
        super(dimension, false);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(dataFolder);
        long[] times = dimension == Level.f_46428_ ? server.standin$savedTimes() : null;
        if (times != null) standin$setTimes(times[0], times[1]);
    }

    /** getServer */
    @Override
    public MinecraftServer m_7654_() { return server; }

    /** getGameRules: the server's */
    @Override
    public GameRules m_46469_() { return server.m_129900_(); }

    /** getScoreboard: the server's */
    @Override
    public Scoreboard m_6188_() { return server.m_129896_(); }

    /** getDataStorage */
    public DimensionDataStorage m_8895_() { return dataStorage; }

    /** getChunkSource */
    public ServerChunkCache m_7726_() { return chunkSource; }

    /** getSharedSpawnPos */
    public BlockPos m_220360_() { return spawnPos; }

    /** setDayTime */
    public void m_8615_(long time) { this.dayTime = time; }

    // ---- entities ----

    /** players */
    @Override
    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : standin$entities()) if (e instanceof ServerPlayer p && !p.m_213877_()) out.add(p);
        return out;
    }

    /** getAllEntities */
    public Iterable<Entity> m_8583_() {
        List<Entity> out = new ArrayList<>();
        for (Entity e : standin$entities()) if (!e.m_213877_()) out.add(e);
        return out;
    }

    /** getEntity(UUID) */
    public Entity m_8791_(UUID uuid) {
        for (Entity e : standin$entities()) if (!e.m_213877_() && e.m_20148_().equals(uuid)) return e;
        return null;
    }

    /** addFreshEntity: refused when an entity with the same UUID is already here */
    @Override
    public boolean m_7967_(Entity entity) {
        if (m_8791_(entity.m_20148_()) != null) return false;
        return super.m_7967_(entity);
    }

    /** addWithUUID */
    public boolean m_8860_(Entity entity) {
        return m_7967_(entity);
    }

    /** addNewPlayer */
    public void m_8834_(ServerPlayer player) {
        player.m_284535_(this);
        standin$putEntity(player);
    }

    /** addRespawnedPlayer */
    public void m_8845_(ServerPlayer player) {
        m_8834_(player);
    }

    /** removePlayerImmediately */
    public void m_143261_(ServerPlayer player, Entity.RemovalReason reason) {
        player.m_142687_(reason);
        standin$removeEntity(player);
    }

    // ---- ticking ----

    /** tick: the clocks (dayTime only with doDaylightCycle), then every entity but the players (the server ticks those) */
    public void m_8793_(BooleanSupplier haveTime) {
        // Only the two clocks and the non-player entities advance here; vanilla's level tick also
        // runs weather, chunks, block and fluid ticks, raids and more.
        gameTime++;
        if (m_46469_().m_46207_(GameRules.f_46140_)) dayTime++;
        for (Entity e : new ArrayList<>(standin$entities())) {
            if (e.m_213877_() || e instanceof Player) continue;
            e.m_8119_();
        }
        standin$purgeRemoved();
        updateTracking();
    }

    /** Vanilla's entity tracking: a player starts tracking each entity of the level in range (Forge's StartTracking). */
    private void updateTracking() {
        for (ServerPlayer p : m_6907_()) {
            java.util.Set<Integer> tracked = p.standin$tracked();
            java.util.Set<Integer> now = new java.util.HashSet<>();
            for (Entity e : new ArrayList<>(standin$entities())) {
                if (e == p || e.m_213877_()) continue;
                double range = Math.min(e.m_6095_().m_20681_() * 16, 160);
                double dx = e.m_20185_() - p.m_20185_(), dz = e.m_20189_() - p.m_20189_();
                if (dx * dx + dz * dz > range * range) continue;
                now.add(e.m_19879_());
                if (!tracked.contains(e.m_19879_())) {
                    tracked.add(e.m_19879_());
                    MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(p, e));
                }
            }
            // Entities that leave range are dropped from the set silently in this stub; Forge
            // posts StopTracking for them.
            tracked.retainAll(now);
        }
    }

    // ---- sounds and particles ----

    /** playSound: Forge's PlayLevelSoundEvent.AtPosition may change or cancel it; heard by the players in range (the local one through its client) */
    @Override
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        PlayLevelSoundEvent.AtPosition event = new PlayLevelSoundEvent.AtPosition(this, new Vec3(x, y, z), Holder.m_205709_(sound), source, volume, pitch);
        if (MinecraftForge.EVENT_BUS.post(event) || event.getSound() == null) return;
        broadcastSound(except, x, y, z, event.getSound().m_203334_(), event.getSource(), event.getNewVolume(), event.getNewPitch());
    }

    private void broadcastSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        double range = sound.m_215668_(volume);
        for (ServerPlayer p : m_6907_()) {
            if (p == except || p.m_20275_(x, y, z) >= range * range) continue;
            if (Host.hasClient(p)) ClientHost.playSound(sound.m_11660_().toString(), source.m_12676_(), x, y, z, volume, pitch);
            else p.f_8906_.standin$counted();
        }
    }

    /** sendParticles: accepted; returns how many players (within 32 blocks) it would reach */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // Nothing is sent in this stub; vanilla sends a particle packet to each player within 32
        // blocks and returns how many it was sent to.
        int n = 0;
        for (ServerPlayer p : m_6907_()) if (p.m_20275_(x, y, z) < 32 * 32) n++;
        return n;
    }
}
