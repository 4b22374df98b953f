// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity: health in synched data, attributes, effects, damage and death with Forge's events.
package net.minecraft.world.entity;

import java.util.ArrayList;
import net.minecraft.core.BlockPos;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.protocol.game.ClientboundAnimatePacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.CombatTracker;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * Runs damage as hurt, then actuallyHurt, then die and dropAllDeathLoot, posting Forge events at
 * each step. Unlike vanilla there are no shields, knockback or totems, and effects never apply
 * their attribute modifiers.
 */
public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> DATA_HEALTH_ID = SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> DATA_ABSORPTION_ID = SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135029_);

    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final CombatTracker combatTracker = new CombatTracker(this);
    private ItemStack mainHand = ItemStack.f_41583_;
    private ItemStack offHand = ItemStack.f_41583_;
    /** hurtTime */
    public int f_20916_;
    /** deathTime */
    public int f_20919_;
    /** invulnerableTime */
    public int f_19802_;
    /** lastHurt */
    protected float f_20898_;
    /** dead */
    protected boolean f_20890_;
    /** swinging */
    public boolean f_20911_;
    /** swingingArm */
    public InteractionHand f_20912_;
    /** swingTime */
    public int f_20913_;
    /** attackAnim, oAttackAnim */
    public float f_20921_, f_20920_;
    private LivingEntity lastHurtByMob;
    private int lastHurtByPlayerTime;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(standin$attributes().m_22265_());
        this.m_21153_(this.m_21233_());
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA_HEALTH_ID, 1.0F);
        this.f_19804_.m_135372_(DATA_ABSORPTION_ID, 0.0F);
    }

    // ---- health ----

    /** getHealth */
    public float m_21223_() { return f_19804_.m_135370_(DATA_HEALTH_ID); }

    /** setHealth: clamped to [0, max health] */
    public void m_21153_(float health) {
        f_19804_.m_135381_(DATA_HEALTH_ID, Mth.m_14036_(health, 0.0F, m_21233_()));
    }

    /** getMaxHealth */
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }

    /** heal: fires LivingHealEvent */
    public void m_5634_(float amount) {
        LivingHealEvent event = new LivingHealEvent(this, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        amount = event.getAmount();
        if (amount <= 0) return;
        float h = m_21223_();
        if (h > 0.0F) m_21153_(h + amount);
    }

    /** isDeadOrDying */
    public boolean m_21224_() { return m_21223_() <= 0.0F; }

    @Override
    public boolean m_6084_() { return !m_213877_() && m_21223_() > 0.0F; }

    /** getAbsorptionAmount */
    public float m_6103_() { return f_19804_.m_135370_(DATA_ABSORPTION_ID); }

    /** setAbsorptionAmount */
    public void m_7911_(float v) { f_19804_.m_135381_(DATA_ABSORPTION_ID, Math.max(0.0F, v)); }

    /** getCombatTracker */
    public CombatTracker m_21231_() { return combatTracker; }

    // ---- attributes ----

    /** createLivingAttributes */
    public static AttributeSupplier.Builder m_21183_() {
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_).m_22266_(Attributes.f_22279_).m_22266_(Attributes.f_22284_);
    }

    /** The attributes this kind of entity has (vanilla's DefaultAttributes for its type). */
    protected AttributeSupplier.Builder standin$attributes() { return m_21183_(); }

    /** getAttributes */
    public AttributeMap m_21204_() { return attributes; }

    /** getAttribute */
    public AttributeInstance m_21051_(Attribute attribute) { return attributes.m_22146_(attribute); }

    /** getAttributeValue */
    public double m_21133_(Attribute attribute) { return attributes.m_22181_(attribute); }

    // ---- effects ----

    /** getActiveEffects */
    public Collection<MobEffectInstance> m_21220_() { return activeEffects.values(); }

    /** getActiveEffectsMap */
    public Map<MobEffect, MobEffectInstance> m_21221_() { return activeEffects; }

    /** hasEffect */
    public boolean m_21023_(MobEffect effect) { return activeEffects.containsKey(effect); }

    /** addEffect */
    public boolean m_7292_(MobEffectInstance effect) { return m_147207_(effect, null); }

    /** addEffect: a stronger or longer effect replaces a weaker one */
    public boolean m_147207_(MobEffectInstance effect, Entity source) {
        // Vanilla first checks canBeAffected and then runs its effect-added or effect-updated
        // hook, which applies attribute modifiers and updates clients; this only stores or merges.
        MobEffectInstance old = activeEffects.get(effect.m_19544_());
        if (old == null) {
            activeEffects.put(effect.m_19544_(), effect);
            return true;
        }
        return old.m_19558_(effect);
    }

    /** removeEffect */
    public boolean m_21195_(MobEffect effect) { return activeEffects.remove(effect) != null; }

    /** removeAllEffects */
    public boolean m_21219_() {
        if (level().f_46443_ || activeEffects.isEmpty()) return false;
        // Vanilla posts a cancellable Forge removal event and runs its removal hook for each
        // effect.
        activeEffects.clear();
        return true;
    }

    /** tickEffects: each effect counts down and is removed at 0 */
    protected void m_21217_() {
        Iterator<MobEffectInstance> it = activeEffects.values().iterator();
        while (it.hasNext()) {
            MobEffectInstance e = it.next();
            // Expiring effects skip Forge's expiry event here, and the update callback is empty.
            if (!e.m_19552_(this, () -> {})) it.remove();
        }
    }

    private Level level() { return m_9236_(); }

    // ---- hands ----

    /** getItemInHand */
    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? mainHand : offHand;
    }

    /** setItemInHand */
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) mainHand = stack; else offHand = stack;
    }

    /** getMainHandItem */
    public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); }

    /** getOffhandItem */
    public ItemStack m_21206_() { return m_21120_(InteractionHand.OFF_HAND); }

    /** swing */
    public void m_6674_(InteractionHand hand) { m_21011_(hand, false); }

    /** swing: starts the arm animation and tells the players who see it */
    public void m_21011_(InteractionHand hand, boolean fromServerPlayer) {
        // Swing length is fixed at 6 ticks here (so half is 3, and m_8119_ ends the swing at 6);
        // vanilla takes it from getCurrentSwingDuration, which haste and mining fatigue change.
        if (!f_20911_ || f_20913_ >= 3 || f_20913_ < 0) {
            f_20913_ = -1;
            f_20911_ = true;
            f_20912_ = hand;
            if (level() instanceof ServerLevel sl) {
                ClientboundAnimatePacket p = new ClientboundAnimatePacket(this, hand == InteractionHand.MAIN_HAND ? 0 : 3);
                // Reaches every player in the level, where vanilla broadcasts only to players
                // tracking the entity.
                for (net.minecraft.server.level.ServerPlayer viewer : sl.m_6907_()) {
                    if (viewer != this || fromServerPlayer) viewer.f_8906_.m_9829_(p);
                }
            }
        }
    }

    /** getAttackAnim */
    public float m_21324_(float partialTick) {
        float d = f_20921_ - f_20920_;
        if (d < 0.0F) d++;
        return f_20920_ + d * partialTick;
    }

    /** isVisuallySwimming */
    @Override
    public boolean m_6067_() { return super.m_6067_() || m_217003_(Pose.FALL_FLYING); }

    private BlockPos sleepingPos;

    /** setSleepingPos */
    public void m_21250_(BlockPos pos) { sleepingPos = pos; }

    // ---- ticking ----

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_20911_) {
            f_20913_++;
            if (f_20913_ >= 6) {
                f_20913_ = 0;
                f_20911_ = false;
            }
        } else {
            f_20913_ = 0;
        }
        f_20920_ = f_20921_;
        f_20921_ = f_20911_ ? f_20913_ / 6.0F : 0.0F;
    }

    @Override
    public void m_6075_() {
        super.m_6075_();
        if (f_19802_ > 0) f_19802_--;
        if (f_20916_ > 0) f_20916_--;
        if (lastHurtByPlayerTime > 0) lastHurtByPlayerTime--;
        if (m_21224_() && !level().f_46443_) m_6153_();
        if (!level().f_46443_) m_21217_();
    }

    @Override
    protected void m_6088_() { m_6469_(m_269291_().m_269341_(), 4.0F); }

    /** tickDeath: a dead mob is removed after 20 ticks (players wait for respawn) */
    protected void m_6153_() {
        f_20919_++;
        if (f_20919_ >= 20 && !m_213877_()) m_142687_(RemovalReason.KILLED);
    }

    // ---- damage and death ----

    /** isInvulnerableTo */
    public boolean m_6673_(DamageSource source) {
        // Narrower than vanilla's Entity.isInvulnerableTo, which also covers removed entities and
        // fire or fall damage to immune types.
        return m_20147_() && !standin$bypassesInvulnerability(source);
    }

    /** hurt: LivingAttackEvent, invulnerability frames, then actuallyHurt; death at 0 health */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        if (m_6673_(source)) return false;
        if (level().f_46443_) return false;
        if (m_21224_()) return false;
        boolean full = true;
        if (f_19802_ > 10) {
            if (amount <= f_20898_) return false;
            m_6475_(source, amount - f_20898_);
            f_20898_ = amount;
            full = false;
        } else {
            f_20898_ = amount;
            f_19802_ = 20;
            m_6475_(source, amount);
            f_20916_ = 10;
        }
        if (source.m_7639_() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
            if (attacker instanceof net.minecraft.world.entity.player.Player) lastHurtByPlayerTime = 100;
        }
        if (m_21224_()) m_6667_(source);
        // Vanilla returns true for the reduced hit inside invulnerability frames as well.
        return full;
    }

    /** actuallyHurt: LivingHurtEvent, absorption, then health loss (no armour here) */
    protected void m_6475_(DamageSource source, float amount) {
        if (m_6673_(source)) return;
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        amount = event.getAmount();
        // Vanilla also reduces the amount for resistance and enchantments and posts
        // LivingDamageEvent on what is left after absorption.
        if (amount <= 0) return;
        float afterAbsorb = Math.max(amount - m_6103_(), 0.0F);
        m_7911_(m_6103_() - (amount - afterAbsorb));
        if (afterAbsorb != 0.0F) {
            combatTracker.m_289194_(source, afterAbsorb);
            m_21153_(m_21223_() - afterAbsorb);
        }
    }

    /** die: LivingDeathEvent, then the drops */
    public void m_6667_(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        if (m_213877_() || f_20890_) return;
        f_20890_ = true;
        if (!level().f_46443_) m_6668_(source);
        m_20124_(Pose.DYING);
    }

    /** dropAllDeathLoot: what dropEquipment drops is captured and handed to LivingDropsEvent */
    protected void m_6668_(DamageSource source) {
        captureDrops(new ArrayList<>());
        m_5907_();
        Collection<ItemEntity> drops = captureDrops(null);
        // Looting is fixed at 0 and no loot-table drops or experience are made, so only m_5907_'s
        // drops reach the event.
        if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops, 0, lastHurtByPlayerTime > 0))) {
            for (ItemEntity e : drops) level().m_7967_(e);
        }
    }

    /** dropEquipment */
    protected void m_5907_() {}

    @Override
    public void m_6074_() {
        // Vanilla kills with a generic-kill source, distinct from the one it uses below the world;
        // this reuses m_6088_'s.
        m_6469_(m_269291_().m_269341_(), Float.MAX_VALUE);
    }

    // ---- NBT ----

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128350_("Health", m_21223_());
        tag.m_128350_("AbsorptionAmount", m_6103_());
        tag.m_128376_("HurtTime", (short) f_20916_);
        tag.m_128376_("DeathTime", (short) f_20919_);
        tag.m_128365_("Attributes", attributes.m_22180_());
        if (!activeEffects.isEmpty()) {
            ListTag list = new ListTag();
            for (MobEffectInstance e : activeEffects.values()) list.add(e.m_19555_(new CompoundTag()));
            tag.m_128365_("ActiveEffects", list);
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128425_("Attributes", 9)) attributes.m_22168_(tag.m_128437_("Attributes", 10));
        m_7911_(tag.m_128457_("AbsorptionAmount"));
        if (tag.m_128425_("ActiveEffects", 9)) {
            activeEffects.clear();
            ListTag list = tag.m_128437_("ActiveEffects", 10);
            for (int i = 0; i < list.size(); i++) {
                MobEffectInstance e = MobEffectInstance.m_19560_(list.m_128728_(i));
                if (e != null) activeEffects.put(e.m_19544_(), e);
            }
        }
        if (tag.m_128425_("Health", 99)) m_21153_(tag.m_128457_("Health"));
        f_20916_ = tag.m_128448_("HurtTime");
        f_20919_ = tag.m_128448_("DeathTime");
    }
}
