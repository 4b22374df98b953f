// Stand-in for Minecraft's net.minecraft.world.effect.MobEffectInstance.
package net.minecraft.world.effect;

public class MobEffectInstance implements java.lang.Comparable<net.minecraft.world.effect.MobEffectInstance> {
    public MobEffectInstance(MobEffectInstance other) {}
    /** getEffect */
    public MobEffect m_19544_() { return null; }

    @Override public int compareTo(MobEffectInstance o) { return 0; }
}
