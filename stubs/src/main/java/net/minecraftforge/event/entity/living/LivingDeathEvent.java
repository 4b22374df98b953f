// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingDeathEvent.
package net.minecraftforge.event.entity.living;

public class LivingDeathEvent extends net.minecraftforge.event.entity.living.LivingEvent {
}
