// Stand-in for Forge's net.minecraftforge.event.entity.player.AttackEntityEvent.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class AttackEntityEvent extends net.minecraftforge.event.entity.player.PlayerEvent {
    /** added by the world helper; the owner's version wins */
    public AttackEntityEvent(Player player, Entity target)  {}
}
