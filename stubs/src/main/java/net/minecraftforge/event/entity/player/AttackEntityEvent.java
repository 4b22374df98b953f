// Stand-in for Forge's net.minecraftforge.event.entity.player.AttackEntityEvent.
package net.minecraftforge.event.entity.player;

public class AttackEntityEvent extends net.minecraftforge.event.entity.player.PlayerEvent {
}
