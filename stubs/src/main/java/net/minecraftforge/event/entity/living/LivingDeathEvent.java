// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingDeathEvent.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public class LivingDeathEvent extends net.minecraftforge.event.entity.living.LivingEvent {
    /** added by the world helper; the owner's version wins */
    public LivingDeathEvent(LivingEntity entity, DamageSource source)  {}
}
