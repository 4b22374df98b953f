// Stand-in for Minecraft's net.minecraft.world.entity.Entity.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;

public abstract class Entity implements CommandSource {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private static final EntityDataAccessor<Byte> DATA_SHARED_FLAGS_ID = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135027_);
    private static final int FLAG_SHIFT_KEY_DOWN = 1;
    private static final int FLAG_INVISIBLE = 5;

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID f_19820_ = UUID.randomUUID();
    /** entityData */
    protected final SynchedEntityData f_19804_;
    /** tickCount */
    public int f_19797_;
    /** xo, yo, zo: the position at the start of this tick */
    public double f_19854_, f_19855_, f_19856_;
    /** yRotO, xRotO */
    public float f_19859_, f_19860_;
    private Vec3 position = Vec3.f_82478_;
    private BlockPos blockPosition = new BlockPos(0, 0, 0);
    private float yRot, xRot, yHeadRot;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private boolean onGround;
    private AABB bb = new AABB(0, 0, 0, 0, 0, 0);
    private RemovalReason removalReason;
    private final Set<String> tags = new HashSet<>();
    private CompoundTag persistentData;
    private Component customName;
    private boolean customNameVisible;
    private boolean noGravity;
    private boolean invulnerable;
    private Pose pose = Pose.STANDING;
    private int ticksFrozen;
    private java.util.Collection<net.minecraft.world.entity.item.ItemEntity> captureDrops;
    /** fallDistance */
    public float f_19789_;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19804_ = new SynchedEntityData(this);
        // Only the shared flags are synced here. Vanilla also keeps air, custom name and its
        // visibility, silence, no gravity, pose and frozen ticks in synced data, which this stub
        // holds in plain fields.
        this.f_19804_.m_135372_(DATA_SHARED_FLAGS_ID, (byte) 0);
        this.m_8097_();
        this.m_6034_(0, 0, 0);
    }

    /** defineSynchedData */
    protected abstract void m_8097_();

    /** readAdditionalSaveData */
    protected abstract void m_7378_(CompoundTag tag);

    /** addAdditionalSaveData */
    protected abstract void m_7380_(CompoundTag tag);

    // ---- identity ----

    /** getId */
    public int m_19879_() { return id; }

    /** setId */
    public void m_20234_(int id) { this.id = id; }

    /** getUUID */
    public UUID m_20148_() { return f_19820_; }

    /** setUUID */
    public void m_20084_(UUID uuid) { this.f_19820_ = uuid; }

    /** getType */
    public EntityType<?> m_6095_() { return type; }

    /** level */
    public Level m_9236_() { return level; }

    /** setLevel */
    public void m_284535_(Level level) { this.level = level; }

    /** getServer */
    public MinecraftServer m_20194_() { return level == null ? null : level.m_7654_(); }

    /** getEntityData */
    public SynchedEntityData m_20088_() { return f_19804_; }

    // ---- position, rotation, motion ----

    /** getX */
    public double m_20185_() { return position.f_82479_; }

    /** getY */
    public double m_20186_() { return position.f_82480_; }

    /** getZ */
    public double m_20189_() { return position.f_82481_; }

    /** position */
    public Vec3 m_20182_() { return position; }

    /** blockPosition */
    public BlockPos m_20183_() { return blockPosition; }

    /** setPosRaw */
    public void m_20343_(double x, double y, double z) {
        // Vanilla also tells the level's callback of the move and tracks the chunk position. This
        // stub only updates the two fields.
        if (position.f_82479_ != x || position.f_82480_ != y || position.f_82481_ != z) {
            position = new Vec3(x, y, z);
            blockPosition = new BlockPos(Mth.m_14107_(x), Mth.m_14107_(y), Mth.m_14107_(z));
        }
    }

    /** setPos: moves the entity and its bounding box */
    public void m_6034_(double x, double y, double z) {
        m_20343_(x, y, z);
        m_20011_(standin$makeBox());
    }

    /** moveTo: position and rotation, old position too */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        m_146922_(yRot);
        m_146926_(xRot);
        m_146867_();
    }

    /** teleportTo */
    public void m_6021_(double x, double y, double z) {
        // Vanilla moves the entity only in a server level and moves its passengers too. This stub
        // moves it in any level.
        m_7678_(x, y, z, yRot, xRot);
    }

    /** setOldPosAndRot */
    public void m_146867_() {
        f_19854_ = m_20185_();
        f_19855_ = m_20186_();
        f_19856_ = m_20189_();
        f_19859_ = yRot;
        f_19860_ = xRot;
    }

    /** getYRot */
    public float m_146908_() { return yRot; }

    /** setYRot */
    public void m_146922_(float v) { this.yRot = v; }

    /** getXRot */
    public float m_146909_() { return xRot; }

    /** setXRot */
    public void m_146926_(float v) { this.xRot = v; }

    /** getYHeadRot */
    public float m_6080_() { return yHeadRot; }

    /** setYHeadRot */
    public void m_5616_(float v) { this.yHeadRot = v; }

    /** getDeltaMovement */
    public Vec3 m_20184_() { return deltaMovement; }

    /** setDeltaMovement */
    public void m_20256_(Vec3 v) { this.deltaMovement = v; }

    /** setDeltaMovement */
    public void m_20334_(double x, double y, double z) { m_20256_(new Vec3(x, y, z)); }

    /** setNoGravity */
    public void m_20242_(boolean v) { this.noGravity = v; }

    // ---- size and box ----

    /** The entity's width and height in a pose (the type's size; players change with the pose). */
    protected float[] standin$size(Pose pose) {
        return new float[] {type.m_20678_(), type.m_20679_()};
    }

    private AABB standin$makeBox() {
        float[] s = standin$size(pose);
        double w = s[0] / 2.0;
        return new AABB(m_20185_() - w, m_20186_(), m_20189_() - w, m_20185_() + w, m_20186_() + s[1], m_20189_() + w);
    }

    /** getBoundingBox */
    public AABB m_20191_() { return bb; }

    /** setBoundingBox */
    public void m_20011_(AABB box) { this.bb = box; }

    /** refreshDimensions */
    public void m_6210_() { m_20011_(standin$makeBox()); }

    /** getBbHeight */
    public float m_20206_() { return standin$size(pose)[1]; }

    /** getEyeHeight */
    public float m_20192_() { return m_20206_() * 0.85F; }

    /** getEyeY */
    public double m_20188_() { return m_20186_() + m_20192_(); }

    /** getEyePosition */
    public Vec3 m_146892_() { return new Vec3(m_20185_(), m_20188_(), m_20189_()); }

    /** getLookAngle */
    public Vec3 m_20154_() {
        float p = xRot * ((float) Math.PI / 180F), y = -yRot * ((float) Math.PI / 180F);
        double c = Math.cos(p);
        return new Vec3(Math.sin(y) * c, -Math.sin(p), Math.cos(y) * c);
    }

    // ---- distances ----

    /** distanceTo */
    public float m_20270_(Entity e) { return (float) Math.sqrt(m_20280_(e)); }

    /** distanceToSqr */
    public double m_20280_(Entity e) { return m_20275_(e.m_20185_(), e.m_20186_(), e.m_20189_()); }

    /** distanceToSqr */
    public double m_20275_(double x, double y, double z) {
        double dx = m_20185_() - x, dy = m_20186_() - y, dz = m_20189_() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    // ---- fluids from the level's blocks ----

    // ---- life cycle ----

    /** tick */
    public void m_8119_() { m_6075_(); }

    /** baseTick: the old position, the tick count, and out of the world below its bottom */
    public void m_6075_() {
        // In vanilla the level sets the old position and raises tickCount just before tick, and
        // baseTick also handles fire, fluids, portals and freezing. Here only these steps run, so
        // an override that skips super.tick never advances them.
        m_146867_();
        f_19797_++;
        if (level != null && m_20186_() < level.m_141937_() - 64) m_6088_();
    }

    /** onBelowWorld */
    protected void m_6088_() { m_146870_(); }

    /** isRemoved */
    public boolean m_213877_() { return removalReason != null; }

    /** remove */
    public void m_142687_(RemovalReason reason) {
        // Only the reason is recorded. Vanilla also dismounts riders and tells the level's
        // callback, which takes the entity out of the level.
        if (removalReason == null) removalReason = reason;
    }

    /** discard */
    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }

    /** kill */
    public void m_6074_() { m_142687_(RemovalReason.KILLED); }

    /** isAlive */
    public boolean m_6084_() { return !m_213877_(); }

    /** hurt */
    public boolean m_6469_(DamageSource source, float amount) { return false; }

    /** interact */
    public InteractionResult m_6096_(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    /** skipAttackInteraction */
    public boolean m_7313_(Entity attacker) { return false; }

    /** damageSources */
    public net.minecraft.world.damagesource.DamageSources m_269291_() { return level.m_269111_(); }

    /** Whether the damage goes through invulnerability (falling out of the world, /kill). */
    protected static boolean standin$bypassesInvulnerability(DamageSource source) {
        String id = source.m_19385_();
        return "outOfWorld".equals(id) || "genericKill".equals(id);
    }

    /** isPickable */
    public boolean m_6087_() { return false; }

    /** isInvulnerable */
    public boolean m_20147_() { return invulnerable; }

    /** isSpectator */
    public boolean m_5833_() { return false; }

    // ---- shared flags, pose ----

    protected boolean m_20291_(int flag) { return (f_19804_.m_135370_(DATA_SHARED_FLAGS_ID) & (1 << flag)) != 0; }

    protected void m_20115_(int flag, boolean on) {
        byte b = f_19804_.m_135370_(DATA_SHARED_FLAGS_ID);
        f_19804_.m_135381_(DATA_SHARED_FLAGS_ID, (byte) (on ? b | (1 << flag) : b & ~(1 << flag)));
    }

    /** isShiftKeyDown */
    public boolean m_6144_() { return m_20291_(FLAG_SHIFT_KEY_DOWN); }

    /** setShiftKeyDown */
    public void m_20260_(boolean v) { m_20115_(FLAG_SHIFT_KEY_DOWN, v); }

    /** isInvisible */
    public boolean m_20145_() { return m_20291_(FLAG_INVISIBLE); }

    /** onSyncedDataUpdated */
    public void m_7350_(EntityDataAccessor<?> accessor) {}

    /** getPose */
    public Pose m_20089_() { return pose; }

    /** setPose */
    public void m_20124_(Pose p) {
        this.pose = p;
        m_6210_();
    }

    /** hasPose */
    public boolean m_217003_(Pose p) { return pose == p; }

    /** isVisuallySwimming */
    public boolean m_6067_() { return pose == Pose.SWIMMING; }

    /** isFullyFrozen */
    public boolean m_146890_() { return ticksFrozen >= 140; }

    // ---- tags, persistent data, names, team ----

    /** getTags */
    public Set<String> m_19880_() { return tags; }

    /** addTag */
    public boolean m_20049_(String tag) { return tags.size() < 1024 && tags.add(tag); }

    /** Forge's getPersistentData: a tag saved with the entity as "ForgeData". */
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    /** hasCustomName */
    public boolean m_8077_() { return customName != null; }

    /** isCustomNameVisible */
    public boolean m_20151_() { return customNameVisible; }

    /** getName */
    public Component m_7755_() {
        return customName != null ? customName : m_6095_().m_20676_();
    }

    /** getDisplayName: the name, formatted by the team */
    public Component m_5446_() {
        PlayerTeam team = m_5647_();
        // Vanilla also adds a hover event and the UUID as insertion text to the style. This stub
        // returns the team-formatted name alone.
        return team == null ? m_7755_() : PlayerTeam.m_83348_(team, m_7755_());
    }

    /** getScoreboardName */
    public String m_6302_() { return f_19820_.toString(); }

    /** getTeam */
    public PlayerTeam m_5647_() {
        return level == null || level.m_6188_() == null ? null : level.m_6188_().m_83500_(m_6302_());
    }

    // ---- permissions, messages, sounds ----

    /** getPermissionLevel */
    protected int m_8088_() { return 0; }

    /** hasPermissions */
    public boolean m_20310_(int level) { return m_8088_() >= level; }

    /** sendSystemMessage (as a CommandSource): entities other than players ignore it */
    @Override
    public void m_213846_(Component message) {}

    /** acceptsSuccess */
    @Override
    public boolean m_6999_() { return false; }

    /** acceptsFailure */
    @Override
    public boolean m_7028_() { return false; }

    /** shouldInformAdmins */
    @Override
    public boolean m_6102_() { return false; }

    /** createCommandSourceStack: a command run by this entity, at its position, with its permission level */
    public CommandSourceStack m_20203_() {
        return new CommandSourceStack(this, m_20182_(), new net.minecraft.world.phys.Vec2(xRot, yRot),
                level instanceof net.minecraft.server.level.ServerLevel sl ? sl : null, m_8088_(), m_7755_().getString(), m_5446_(), m_20194_(), this);
    }

    /** playSound: heard by everyone near, the entity's own client included */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        // Vanilla skips the sound for a silent entity. This stub has no silent state and plays it
        // whenever a level is set.
        if (level != null) level.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), sound, m_5720_(), volume, pitch);
    }

    /** getSoundSource */
    public net.minecraft.sounds.SoundSource m_5720_() { return net.minecraft.sounds.SoundSource.NEUTRAL; }

    /** Forge's captureDrops: while a list is set, dropped item entities are collected in it */
    public java.util.Collection<net.minecraft.world.entity.item.ItemEntity> captureDrops() { return captureDrops; }

    /** Forge's captureDrops: sets the list (or null) and returns the previous one */
    public java.util.Collection<net.minecraft.world.entity.item.ItemEntity> captureDrops(java.util.Collection<net.minecraft.world.entity.item.ItemEntity> value) {
        java.util.Collection<net.minecraft.world.entity.item.ItemEntity> old = captureDrops;
        captureDrops = value;
        return old;
    }

    // ---- NBT ----

    /** getEncodeId: the type's id, or null if the type isn't saved */
    public String m_20078_() {
        net.minecraft.resources.ResourceLocation key = EntityType.m_20613_(type);
        return key == null || !type.m_20584_() ? null : key.toString();
    }

    /** save: as saveAsPassenger, for an entity riding nothing (the stand-in has no vehicles) */
    public boolean m_20223_(CompoundTag tag) {
        return m_20086_(tag);
    }

    /** save: with the "id", as a passenger-free entity */
    public boolean m_20086_(CompoundTag tag) {
        String id = m_20078_();
        // Every removed entity gives false here, even one unloaded to its chunk, which vanilla
        // still saves because that reason's save flag is set.
        if (id == null || m_213877_()) return false;
        tag.m_128359_("id", id);
        m_20240_(tag);
        return true;
    }

    /** saveWithoutId */
    public CompoundTag m_20240_(CompoundTag tag) {
        // Position and motion are separate doubles here and rotation is two floats. Vanilla writes
        // Pos, Motion and Rotation lists plus Fire, Air and more, so this tag does not match
        // vanilla's layout.
        tag.m_128347_("PosX", m_20185_());
        tag.m_128347_("PosY", m_20186_());
        tag.m_128347_("PosZ", m_20189_());
        tag.m_128347_("MotionX", deltaMovement.f_82479_);
        tag.m_128347_("MotionY", deltaMovement.f_82480_);
        tag.m_128347_("MotionZ", deltaMovement.f_82481_);
        tag.m_128350_("Yaw", yRot);
        tag.m_128350_("Pitch", xRot);
        tag.m_128350_("FallDistance", f_19789_);
        tag.m_128379_("OnGround", onGround);
        tag.m_128379_("Invulnerable", invulnerable);
        tag.m_128362_("UUID", f_19820_);
        if (customName != null) tag.m_128359_("CustomName", Component.Serializer.m_130703_(customName));
        if (customNameVisible) tag.m_128379_("CustomNameVisible", true);
        if (noGravity) tag.m_128379_("NoGravity", true);
        if (ticksFrozen > 0) tag.m_128405_("TicksFrozen", ticksFrozen);
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        if (!tags.isEmpty()) {
            net.minecraft.nbt.ListTag list = new net.minecraft.nbt.ListTag();
            for (String t : tags) list.add(net.minecraft.nbt.StringTag.m_129297_(t));
            tag.m_128365_("Tags", list);
        }
        m_7380_(tag);
        return tag;
    }

    /** load */
    public void m_20258_(CompoundTag tag) {
        // Vanilla clamps the position, zeroes any motion component over 10 in size and throws on
        // non-finite values. This stub takes the stored numbers as they are.
        m_20343_(tag.m_128459_("PosX"), tag.m_128459_("PosY"), tag.m_128459_("PosZ"));
        deltaMovement = new Vec3(tag.m_128459_("MotionX"), tag.m_128459_("MotionY"), tag.m_128459_("MotionZ"));
        yRot = tag.m_128457_("Yaw");
        xRot = tag.m_128457_("Pitch");
        yHeadRot = yRot;
        m_146867_();
        f_19789_ = tag.m_128457_("FallDistance");
        onGround = tag.m_128471_("OnGround");
        invulnerable = tag.m_128471_("Invulnerable");
        if (tag.m_128403_("UUID")) f_19820_ = tag.m_128342_("UUID");
        customName = tag.m_128425_("CustomName", 8) ? Component.Serializer.m_130701_(tag.m_128461_("CustomName")) : null;
        customNameVisible = tag.m_128471_("CustomNameVisible");
        noGravity = tag.m_128471_("NoGravity");
        ticksFrozen = tag.m_128451_("TicksFrozen");
        if (tag.m_128425_("ForgeData", 10)) persistentData = tag.m_128469_("ForgeData");
        tags.clear();
        net.minecraft.nbt.ListTag list = tag.m_128437_("Tags", 8);
        for (int i = 0; i < list.size(); i++) tags.add(list.m_128778_(i));
        m_20011_(standin$makeBox());
        m_7378_(tag);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + m_7755_().getString() + "'/" + id + ", x=" + m_20185_() + ", y=" + m_20186_() + ", z=" + m_20189_() + "]";
    }

    public static enum RemovalReason {
        KILLED(true, false), DISCARDED(true, false), UNLOADED_TO_CHUNK(false, true), UNLOADED_WITH_PLAYER(false, false), CHANGED_DIMENSION(false, false);

        /**
         * Neither flag has a getter here, unlike vanilla's shouldDestroy and shouldSave.
         */
        private final boolean destroy;
        private final boolean save;

        RemovalReason(boolean destroy, boolean save) {
            this.destroy = destroy;
            this.save = save;
        }
    }
}
