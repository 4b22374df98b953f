// Stand-in for Minecraft's net.minecraft.world.level.Level: a dimension with a block map (chunks of sections, air by default), entities, time and sounds.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraft.world.scores.Scoreboard;

public abstract class Level {
    /** OVERWORLD */
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    /** NETHER */
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_nether"));
    /** END */
    public static final ResourceKey<Level> f_46430_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_end"));

    private static final int MIN_SECTION = -4;
    private static final int SECTION_COUNT = 24;

    /** isClientSide */
    public final boolean f_46443_;
    /** random */
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    private final ResourceKey<Level> dimension;
    private final Map<Long, LevelChunk> chunks = new LinkedHashMap<>();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private GameRules ownRules;
    private Scoreboard ownScoreboard;
    private DamageSources damageSources;
    protected long gameTime;
    protected long dayTime;

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.f_46443_ = isClientSide;
    }

    /** dimension */
    public ResourceKey<Level> m_46472_() { return dimension; }

    /** isClientSide */
    public boolean m_5776_() { return f_46443_; }

    /** enabledFeatures */
    public FeatureFlagSet m_246046_() { return FeatureFlags.f_244332_; }

    /** registryAccess: the registries as a lookup provider */
    public RegistryAccess m_9598_() { return REGISTRY_ACCESS; }

    private static final RegistryAccess REGISTRY_ACCESS = new RegistryAccess() {};

    /** getServer: none on the client */
    public MinecraftServer m_7654_() { return null; }

    /** getGameRules */
    public GameRules m_46469_() {
        if (ownRules == null) ownRules = new GameRules();
        return ownRules;
    }

    /** getScoreboard */
    public Scoreboard m_6188_() {
        if (ownScoreboard == null) ownScoreboard = new Scoreboard();
        return ownScoreboard;
    }

    /** damageSources */
    public DamageSources m_269111_() {
        if (damageSources == null) damageSources = new DamageSources();
        return damageSources;
    }

    /** getGameTime */
    public long m_46467_() { return gameTime; }

    /** getDayTime */
    public long m_46468_() { return dayTime; }

    /** Sets both clocks (the client copies them from the server). */
    public void standin$setTimes(long gameTime, long dayTime) {
        this.gameTime = gameTime;
        this.dayTime = dayTime;
    }

    // ---- height ----

    /** getMinBuildHeight */
    public int m_141937_() { return MIN_SECTION * 16; }

    /** getMaxBuildHeight */
    public int m_151558_() { return (MIN_SECTION + SECTION_COUNT) * 16; }

    /** getMinSection */
    public int m_151560_() { return MIN_SECTION; }

    /** getSectionsCount */
    public int m_151559_() { return SECTION_COUNT; }

    /** isOutsideBuildHeight */
    public boolean m_151570_(BlockPos pos) {
        return pos.m_123342_() < m_141937_() || pos.m_123342_() >= m_151558_();
    }

    // ---- blocks ----

    /** getChunk: the chunk column at chunk coordinates (every chunk is loaded) */
    public LevelChunk m_6325_(int x, int z) {
        return chunks.computeIfAbsent(ChunkPos.m_45589_(x, z), k -> new LevelChunk(this, new ChunkPos(x, z)));
    }

    /** getChunkAt */
    public LevelChunk m_46745_(BlockPos pos) {
        return m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
    }

    /** getBlockState */
    public BlockState m_8055_(BlockPos pos) {
        if (m_151570_(pos)) return Blocks.f_50016_.m_49966_();
        LevelChunk c = chunks.get(ChunkPos.m_45589_(pos.m_123341_() >> 4, pos.m_123343_() >> 4));
        return c == null ? Blocks.f_50016_.m_49966_() : c.m_8055_(pos);
    }

    /** getFluidState */
    public FluidState m_6425_(BlockPos pos) {
        return m_8055_(pos).m_60819_();
    }

    /** setBlock: flags as vanilla's (1 update neighbours, 2 send to clients); the client reads the server's map */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (m_151570_(pos)) return false;
        BlockState old = m_46745_(pos).m_6978_(pos, state, (flags & 64) != 0);
        return old != null;
    }

    /** removeBlock */
    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3 | (isMoving ? 64 : 0));
    }

    /** getBlockEntity */
    public BlockEntity m_7702_(BlockPos pos) {
        if (m_151570_(pos)) return null;
        LevelChunk c = chunks.get(ChunkPos.m_45589_(pos.m_123341_() >> 4, pos.m_123343_() >> 4));
        return c == null ? null : c.m_7702_(pos);
    }

    /** blockEntityChanged: the chunk needs saving */
    public void m_151543_(BlockPos pos) {
        LevelChunk c = chunks.get(ChunkPos.m_45589_(pos.m_123341_() >> 4, pos.m_123343_() >> 4));
        if (c != null) c.m_8092_(true);
    }

    /** getBlockCollisions: one full-cube shape per solid block (not air, not fluid) touching the box */
    public Iterable<VoxelShape> m_186434_(Entity entity, AABB box) {
        List<VoxelShape> out = new ArrayList<>();
        for (int x = Mth.m_14107_(box.f_82288_); x <= Mth.m_14107_(box.f_82291_); x++)
            for (int y = Mth.m_14107_(box.f_82289_); y <= Mth.m_14107_(box.f_82292_); y++)
                for (int z = Mth.m_14107_(box.f_82290_); z <= Mth.m_14107_(box.f_82293_); z++) {
                    BlockPos p = new BlockPos(x, y, z);
                    BlockState s = m_8055_(p);
                    if (s.m_60795_() || !s.m_60819_().m_76178_()) continue;
                    AABB cube = new AABB(x, y, z, x + 1, y + 1, z + 1);
                    if (cube.m_82381_(box)) out.add(new VoxelShape(cube));
                }
        return out;
    }

    // ---- entities ----

    /** getEntity: null when gone */
    public Entity m_6815_(int id) {
        Entity e = entities.get(id);
        return e == null || e.m_213877_() ? null : e;
    }

    /** addFreshEntity */
    public boolean m_7967_(Entity entity) {
        if (entity.m_213877_()) return false;
        entity.m_284535_(this);
        entities.put(entity.m_19879_(), entity);
        return true;
    }

    /** Puts an entity in this level's list (the client's copies, a player moved in). */
    public void standin$putEntity(Entity entity) {
        entities.put(entity.m_19879_(), entity);
    }

    /** Takes an entity out of this level's list. */
    public void standin$removeEntity(Entity entity) {
        entities.remove(entity.m_19879_(), entity);
    }

    /** Every entity of the level, removed ones included until the next tick. */
    public Collection<Entity> standin$entities() { return entities.values(); }

    /** players */
    public List<? extends Player> m_6907_() {
        List<Player> out = new ArrayList<>();
        for (Entity e : entities.values()) if (e instanceof Player p && !p.m_213877_()) out.add(p);
        return out;
    }

    /** getPlayerByUUID */
    public Player m_46003_(UUID uuid) {
        for (Player p : m_6907_()) if (p.m_20148_().equals(uuid)) return p;
        return null;
    }

    /** Drops removed entities from the list. */
    protected void standin$purgeRemoved() {
        entities.values().removeIf(Entity::m_213877_);
    }

    // ---- sounds, particles, events ----

    /** playSound: at a position; the server level plays it to the players near */
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}

    /** playSound: at a block's centre */
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    /** addParticle: accepted, nothing is drawn */
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {}

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + dimension.m_135782_() + "]";
    }
}
