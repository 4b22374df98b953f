// Stand-in for Minecraft's net.minecraft.world.effect.MobEffectInstance.
package net.minecraft.world.effect;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;

import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance implements java.lang.Comparable<net.minecraft.world.effect.MobEffectInstance> {
    @Override public int compareTo(MobEffectInstance o) { return 0; }
    /** added by the world helper; the owner's version wins */
    /** getEffect */
    public MobEffect m_19544_()  { return null; }
    /** added by the world helper; the owner's version wins */
    /** update: merges a new instance of the same effect (stronger wins, longer extends, weaker-but-longer is kept hidden). */
    public boolean m_19558_(MobEffectInstance other)  { return false; }
    /** added by the world helper; the owner's version wins */
    /**
     * tick: called once per entity tick; applies the effect on its ticks and counts the duration down.
     * When it runs out, a hidden weaker effect takes over and onExpiration runs. False once it is over.
     */
    public boolean m_19552_(LivingEntity entity, Runnable onExpiration)  { return false; }
    /** added by the world helper; the owner's version wins */
    /** save: Id, forge:id, Amplifier, Duration, Ambient, ShowParticles, ShowIcon, HiddenEffect */
    public CompoundTag m_19555_(CompoundTag tag)  { return null; }
    /** added by the world helper; the owner's version wins */
    /** load: null for an unknown effect */
    @Nullable
    public static MobEffectInstance m_19560_(CompoundTag tag)  { return null; }
    /** added by the world helper; the owner's version wins */
    public MobEffectInstance(MobEffect effect)  {}
    /** added by the world helper; the owner's version wins */
    public MobEffectInstance(MobEffect effect, int duration)  {}
    /** added by the world helper; the owner's version wins */
    public MobEffectInstance(MobEffect effect, int duration, int amplifier)  {}
    /** added by the world helper; the owner's version wins */
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible)  {}
    /** added by the world helper; the owner's version wins */
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon)  {}
    /** added by the world helper; the owner's version wins */
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon,
            @Nullable MobEffectInstance hiddenEffect)  {}
    /** added by the world helper; the owner's version wins */
    public MobEffectInstance(MobEffectInstance other) {}
}
