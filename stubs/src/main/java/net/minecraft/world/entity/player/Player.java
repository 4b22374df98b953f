// Stand-in for Minecraft's net.minecraft.world.entity.player.Player: inventory, abilities, food, experience, profile and Forge's name events.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public abstract class Player extends LivingEntity {
    /** DATA_PLAYER_MODE_CUSTOMISATION: the shown skin parts */
    protected static final EntityDataAccessor<Byte> f_36089_ = SynchedEntityData.m_135353_(Player.class, EntityDataSerializers.f_135027_);

    private final Inventory inventory = new Inventory(this);
    private final GameProfile gameProfile;
    protected FoodData f_36097_ = new FoodData();
    private final Abilities abilities = new Abilities();
    /** inventoryMenu */
    public final InventoryMenu f_36095_;
    /** containerMenu */
    public AbstractContainerMenu f_36096_;
    /** experienceLevel */
    public int f_36078_;
    /** totalExperience */
    public int f_36079_;
    /** experienceProgress */
    public float f_36080_;
    private Component displayname;

    public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(EntityType.f_20532_, level);
        this.m_20084_(profile.getId());
        this.gameProfile = profile;
        this.f_36095_ = new InventoryMenu(inventory, !level.f_46443_, this);
        this.f_36096_ = this.f_36095_;
        this.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5, yRot, 0.0F);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(f_36089_, (byte) 0);
    }

    @Override
    protected float[] standin$size(Pose pose) {
        switch (pose) {
            case SLEEPING: case DYING: return new float[] {0.2F, 0.2F};
            case SWIMMING: case FALL_FLYING: case SPIN_ATTACK: return new float[] {0.6F, 0.6F};
            case CROUCHING: return new float[] {0.6F, 1.5F};
            default: return new float[] {0.6F, 1.8F};
        }
    }

    @Override
    public float m_20192_() {
        switch (m_20089_()) {
            case SWIMMING: case FALL_FLYING: case SPIN_ATTACK: return 0.4F;
            case CROUCHING: return 1.27F;
            default: return 1.62F;
        }
    }

    // ---- the player's things ----

    /** createAttributes */
    public static AttributeSupplier.Builder m_36340_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1).m_22266_(Attributes.f_22283_);
    }

    @Override
    protected AttributeSupplier.Builder standin$attributes() { return m_36340_(); }

    /** getInventory */
    public Inventory m_150109_() { return inventory; }

    /** getGameProfile */
    public GameProfile m_36316_() { return gameProfile; }

    /** getFoodData */
    public FoodData m_36324_() { return f_36097_; }

    /** getAbilities */
    public Abilities m_150110_() { return abilities; }

    /** onUpdateAbilities */
    public void m_6885_() {}

    /** isHurt */
    public boolean m_36325_() { return m_21223_() > 0.0F && m_21223_() < m_21233_(); }

    /** isCreative */
    public boolean m_7500_() { return false; }

    /** isSpectator */
    @Override
    public boolean m_5833_() { return false; }

    @Override
    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.m_36056_() : inventory.f_35976_.get(0);
    }

    @Override
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.f_35974_.set(inventory.f_35977_, stack);
        else inventory.f_35976_.set(0, stack);
    }

    // ---- names ----

    @Override
    public Component m_7755_() { return Component.m_237113_(gameProfile.getName()); }

    @Override
    public String m_6302_() { return gameProfile.getName(); }

    /** getDisplayName: Forge's NameFormat event gives the name, the team formats it */
    @Override
    public Component m_5446_() {
        if (displayname == null) {
            PlayerEvent.NameFormat event = new PlayerEvent.NameFormat(this, m_7755_());
            MinecraftForge.EVENT_BUS.post(event);
            displayname = event.getDisplayname();
        }
        // Minecraft also gives the result a click that suggests a /tell command, an entity hover
        // and the name as insertion text, and Forge adds any registered prefixes and suffixes;
        // none of these is applied here.
        return PlayerTeam.m_83348_(m_5647_(), displayname);
    }

    /** Forge's refreshDisplayName: asks NameFormat again */
    public void refreshDisplayName() {
        displayname = null;
    }

    @Override
    public net.minecraft.sounds.SoundSource m_5720_() { return net.minecraft.sounds.SoundSource.PLAYERS; }

    /** playSound: heard by the others (the player's own client plays it itself) */
    @Override
    public void m_5496_(net.minecraft.sounds.SoundEvent sound, float volume, float pitch) {
        m_9236_().m_6263_(this, m_20185_(), m_20186_(), m_20189_(), sound, m_5720_(), volume, pitch);
    }

    /** displayClientMessage: nothing on the common side; the server and client players show it */
    public void m_5661_(Component message, boolean actionBar) {}

    // ---- actions ----

    /** drop: throws a stack from the player */
    public ItemEntity m_36176_(ItemStack stack, boolean traceItem) {
        // Forge routes this call through ItemTossEvent, which can cancel the drop and otherwise
        // adds the item to the level; here the entity is only built and returned.
        return m_7197_(stack, false, traceItem);
    }

    /** drop: a new item entity at the eyes, scattered around when dropAround (death); not yet added to the level */
    public ItemEntity m_7197_(ItemStack stack, boolean dropAround, boolean traceItem) {
        if (stack.m_41619_()) return null;
        if (m_9236_().f_46443_) m_6674_(InteractionHand.MAIN_HAND);
        ItemEntity e = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        e.m_32010_(40);
        if (traceItem) e.m_32052_(m_20148_());
        if (dropAround) {
            float f = m_9236_().f_46441_.m_188501_() * 0.5F, a = m_9236_().f_46441_.m_188501_() * ((float) Math.PI * 2F);
            e.m_20334_(-Math.sin(a) * f, 0.2, Math.cos(a) * f);
        } else {
            // Minecraft throws along the look direction with a small random spread and a slight
            // upward push, while here the motion is just the look vector times 0.3.
            e.m_20256_(m_20154_().m_82490_(0.3));
        }
        return e;
    }

    /** attack: Forge's AttackEntityEvent, then a hit of the attack damage (1 with no weapon) */
    public void m_5706_(Entity target) {
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, target))) return;
        if (target.m_7313_(this)) return;
        // Minecraft scales the hit by the attack cooldown and adds enchantment damage, critical
        // hits, sweeps and knockback; this stub deals the flat attribute value.
        target.m_6469_(m_269291_().m_269075_(this), (float) m_21133_(Attributes.f_22281_));
        f_36097_.m_38703_(0.1F);
    }

    /** interactOn: Forge's EntityInteract, then the entity's own interact */
    public InteractionResult m_36157_(Entity target, InteractionHand hand) {
        PlayerInteractEvent.EntityInteract event = new PlayerInteractEvent.EntityInteract(this, hand, target);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        if (m_5833_()) return InteractionResult.PASS;
        return target.m_6096_(this, hand);
    }

    /** openMenu: only the server player opens menus */
    public java.util.OptionalInt m_5893_(net.minecraft.world.MenuProvider provider) { return java.util.OptionalInt.empty(); }

    /** closeContainer */
    public void m_6915_() {
        f_36096_ = f_36095_;
    }

    // ---- ticking, damage, death ----

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        if (!m_9236_().f_46443_) {
            f_36097_.m_38711_(this);
            if (f_36096_ != null && !f_36096_.m_6875_(this)) {
                m_6915_();
                f_36096_ = f_36095_;
            }
            if (m_20089_() == Pose.STANDING || m_20089_() == Pose.CROUCHING) {
                Pose want = m_6144_() ? Pose.CROUCHING : Pose.STANDING;
                if (want != m_20089_()) m_20124_(want);
            }
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    @Override
    protected void m_6153_() {
        f_20919_++;
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        // Minecraft also makes drowning, fall, fire and freeze damage depend on their game rules,
        // and this stub has no such checks.
        return super.m_6673_(source) || (abilities.f_35934_ && !standin$bypassesInvulnerability(source));
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_6673_(source)) return false;
        if (amount == 0.0F) return false;
        return super.m_6469_(source, amount);
    }

    @Override
    protected void m_6475_(DamageSource source, float amount) {
        super.m_6475_(source, amount);
        // Minecraft takes the exhaustion from the damage source's own value, not a fixed 0.1.
        if (!m_6673_(source)) f_36097_.m_38703_(0.1F);
    }

    /** dropEquipment: the whole inventory unless keepInventory */
    @Override
    protected void m_5907_() {
        // Before dropping everything, Minecraft first destroys items cursed with vanishing, which
        // this stub does not do.
        if (!m_9236_().m_46469_().m_46207_(GameRules.f_46133_)) inventory.m_36071_();
    }

    // ---- NBT ----

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128365_("Inventory", inventory.m_36026_(new ListTag()));
        tag.m_128405_("SelectedItemSlot", inventory.f_35977_);
        tag.m_128350_("XpP", f_36080_);
        tag.m_128405_("XpLevel", f_36078_);
        tag.m_128405_("XpTotal", f_36079_);
        f_36097_.m_38719_(tag);
        abilities.m_35945_(tag);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.m_20084_(gameProfile.getId());
        inventory.m_36035_(tag.m_128437_("Inventory", 10));
        inventory.f_35977_ = tag.m_128451_("SelectedItemSlot");
        f_36080_ = tag.m_128457_("XpP");
        f_36078_ = tag.m_128451_("XpLevel");
        f_36079_ = tag.m_128451_("XpTotal");
        f_36097_.m_38715_(tag);
        abilities.m_35950_(tag);
    }
}
