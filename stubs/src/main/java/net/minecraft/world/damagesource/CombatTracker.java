// Stand-in for Minecraft's net.minecraft.world.damagesource.CombatTracker: remembers the damage a living entity took, for its death message.
package net.minecraft.world.damagesource;

import net.minecraft.network.chat.Component;

import net.minecraft.world.entity.LivingEntity;


public class CombatTracker {
    /** added by the world helper; the owner's version wins */
    public CombatTracker(LivingEntity mob)  {}
    /** added by the world helper; the owner's version wins */
    /** recordDamage */
    public void m_289194_(DamageSource source, float amount)  {}
    /** added by the world helper; the owner's version wins */
    /** getDeathMessage: from the last recorded damage, or "died" when there is none. */
    public Component m_19293_()  { return null; }
}
