// Stand-in for Minecraft's net.minecraft.world.effect.MobEffectInstance: an effect with duration (ticks, -1 infinite), amplifier and flags.
package net.minecraft.world.effect;

import javax.annotation.Nullable;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * Vanilla offers getDuration, getAmplifier, isAmbient, isVisible and showIcon getters and carries
 * factor data. This stub has none of them, so callers can see these values only through save or
 * toString.
 */
public class MobEffectInstance implements Comparable<MobEffectInstance> {
    public static final int INFINITE_DURATION = -1;

    private final MobEffect effect;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean visible;
    private boolean showIcon;
    @Nullable private MobEffectInstance hiddenEffect;

    public MobEffectInstance(MobEffect effect) {
        this(effect, 0, 0);
    }

    public MobEffectInstance(MobEffect effect, int duration) {
        this(effect, duration, 0);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier, ambient, visible, visible);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this(effect, duration, amplifier, ambient, visible, showIcon, null);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon,
            @Nullable MobEffectInstance hiddenEffect) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
        this.hiddenEffect = hiddenEffect;
    }

    public MobEffectInstance(MobEffectInstance other) {
        this.effect = other.effect;
        setDetailsFrom(other);
    }

    private void setDetailsFrom(MobEffectInstance other) {
        this.duration = other.duration;
        this.amplifier = other.amplifier;
        this.ambient = other.ambient;
        this.visible = other.visible;
        this.showIcon = other.showIcon;
    }

    /** update: merges a new instance of the same effect (stronger wins, longer extends, weaker-but-longer is kept hidden). */
    public boolean m_19558_(MobEffectInstance other) {
        // For a different effect, vanilla logs a warning and still merges. This stub returns false
        // and changes nothing.
        if (effect != other.effect) return false;
        boolean changed = false;
        if (other.amplifier > amplifier) {
            if (other.isShorterDurationThan(this)) {
                MobEffectInstance hidden = hiddenEffect;
                hiddenEffect = new MobEffectInstance(this);
                hiddenEffect.hiddenEffect = hidden;
            }
            amplifier = other.amplifier;
            duration = other.duration;
            changed = true;
        } else if (isShorterDurationThan(other)) {
            if (other.amplifier == amplifier) {
                duration = other.duration;
                changed = true;
            } else if (hiddenEffect == null) {
                hiddenEffect = new MobEffectInstance(other);
            } else {
                hiddenEffect.m_19558_(other);
            }
        }
        if (!other.ambient && ambient || changed) {
            ambient = other.ambient;
            changed = true;
        }
        if (other.visible != visible) {
            visible = other.visible;
            changed = true;
        }
        if (other.showIcon != showIcon) {
            showIcon = other.showIcon;
            changed = true;
        }
        return changed;
    }

    private boolean isShorterDurationThan(MobEffectInstance other) {
        return !m_267633_() && (duration < other.duration || other.m_267633_());
    }

    /** isInfiniteDuration */
    public boolean m_267633_() {
        return duration == INFINITE_DURATION;
    }

    /** getEffect */
    public MobEffect m_19544_() {
        return effect;
    }

    /**
     * tick: called once per entity tick; applies the effect on its ticks and counts the duration down.
     * When it runs out, a hidden weaker effect takes over and onExpiration runs. False once it is over.
     */
    public boolean m_19552_(LivingEntity entity, Runnable onExpiration) {
        if (duration > 0 || m_267633_()) {
            int tick = m_267633_() ? entity.f_19797_ : duration;
            if (effect.m_6584_(tick, amplifier)) effect.m_6742_(entity, amplifier);
            if (!m_267633_()) duration--;
            if (duration == 0 && hiddenEffect != null) {
                setDetailsFrom(hiddenEffect);
                hiddenEffect = hiddenEffect.hiddenEffect;
                onExpiration.run();
            }
        }
        return duration > 0 || m_267633_();
    }

    /** getDescriptionId */
    public String m_19576_() {
        return effect.m_19481_();
    }

    /** save: Id, forge:id, Amplifier, Duration, Ambient, ShowParticles, ShowIcon, HiddenEffect */
    public CompoundTag m_19555_(CompoundTag tag) {
        tag.m_128405_("Id", MobEffect.m_19459_(effect));
        ResourceLocation key = BuiltInRegistries.f_256974_.m_7981_(effect);
        if (key != null) tag.m_128359_("forge:id", key.toString());
        tag.m_128344_("Amplifier", (byte) amplifier);
        tag.m_128405_("Duration", duration);
        tag.m_128379_("Ambient", ambient);
        tag.m_128379_("ShowParticles", visible);
        tag.m_128379_("ShowIcon", showIcon);
        if (hiddenEffect != null) tag.m_128365_("HiddenEffect", hiddenEffect.m_19555_(new CompoundTag()));
        return tag;
    }

    /** load: null for an unknown effect */
    @Nullable
    public static MobEffectInstance m_19560_(CompoundTag tag) {
        MobEffect effect = null;
        if (tag.m_128425_("forge:id", 8)) {
            ResourceLocation key = ResourceLocation.m_135820_(tag.m_128461_("forge:id"));
            if (key != null) effect = BuiltInRegistries.f_256974_.m_7745_(key);
        }
        if (effect == null) effect = MobEffect.m_19453_(tag.m_128451_("Id"));
        if (effect == null) return null;
        boolean visible = !tag.m_128425_("ShowParticles", 1) || tag.m_128471_("ShowParticles");
        boolean showIcon = tag.m_128425_("ShowIcon", 1) ? tag.m_128471_("ShowIcon") : visible;
        MobEffectInstance hidden = tag.m_128425_("HiddenEffect", 10) ? m_19560_(tag.m_128469_("HiddenEffect")) : null;
        return new MobEffectInstance(effect, tag.m_128451_("Duration"), Math.max(tag.m_128445_("Amplifier"), 0),
                tag.m_128471_("Ambient"), visible, showIcon, hidden);
    }

    @Override
    public int compareTo(MobEffectInstance other) {
        int c = Boolean.compare(ambient, other.ambient);
        if ((duration <= 32147 || other.duration <= 32147) && (!ambient || !other.ambient)) {
            if (c == 0) c = Boolean.compare(m_267633_(), other.m_267633_());
            if (c == 0) c = Integer.compare(duration, other.duration);
        }
        return c != 0 ? c : Integer.compare(effect.m_19484_(), other.effect.m_19484_());
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof MobEffectInstance i && duration == i.duration && amplifier == i.amplifier
                && ambient == i.ambient && effect == i.effect;
    }

    @Override
    public int hashCode() {
        return 31 * (31 * (31 * effect.hashCode() + duration) + amplifier) + (ambient ? 1 : 0);
    }

    @Override
    public String toString() {
        String s = m_19576_() + " x " + (amplifier + 1) + ", Duration: " + (m_267633_() ? "infinite" : String.valueOf(duration));
        if (!visible) s += ", Particles: false";
        if (!showIcon) s += ", Show Icon: false";
        return s;
    }
}
