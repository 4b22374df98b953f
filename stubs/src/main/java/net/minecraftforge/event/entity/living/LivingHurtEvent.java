// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingHurtEvent.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public class LivingHurtEvent extends net.minecraftforge.event.entity.living.LivingEvent {
    /** added by the world helper; the owner's version wins */
    public float getAmount()  { return 0; }
    /** added by the world helper; the owner's version wins */
    public LivingHurtEvent(LivingEntity entity, DamageSource source, float amount)  {}
}
