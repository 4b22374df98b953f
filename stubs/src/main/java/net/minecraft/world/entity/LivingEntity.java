// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

public abstract class LivingEntity extends net.minecraft.world.entity.Entity {
    /** getItemInHand */
    public ItemStack m_21120_(InteractionHand hand) {
        return null;
    }
}
