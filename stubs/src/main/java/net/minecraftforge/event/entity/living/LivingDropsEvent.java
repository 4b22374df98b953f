// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingDropsEvent.
package net.minecraftforge.event.entity.living;

public class LivingDropsEvent extends net.minecraftforge.event.entity.living.LivingEvent {
}
