// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingHealEvent.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingHealEvent extends net.minecraftforge.event.entity.living.LivingEvent {
    /** added by the world helper; the owner's version wins */
    public float getAmount()  { return 0; }
    /** added by the world helper; the owner's version wins */
    public LivingHealEvent(LivingEntity entity, float amount)  {}
}
