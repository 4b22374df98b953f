// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity.
package net.minecraft.world.entity;

public abstract class LivingEntity extends net.minecraft.world.entity.Entity {
    /** getAbsorptionAmount */
    public float m_6103_() { return 0; }
    /** getMainHandItem */
    public net.minecraft.world.item.ItemStack m_21205_() { return null; }
    /** getOffhandItem */
    public net.minecraft.world.item.ItemStack m_21206_() { return null; }
    /** getMaxHealth */
    public float m_21233_() { return 0; }
    /** getAttackAnim */
    public float m_21324_(float partialTick) { return 0; }
    /** getItemInHand */
    public net.minecraft.world.item.ItemStack m_21120_(net.minecraft.world.InteractionHand hand) { return null; }

    protected LivingEntity(EntityType<? extends LivingEntity> type, net.minecraft.world.level.Level level) { super(type, level); }
    /** getAttributes */
    public net.minecraft.world.entity.ai.attributes.AttributeMap m_21204_() { return null; }
    /** getActiveEffects */
    public java.util.Collection<net.minecraft.world.effect.MobEffectInstance> m_21220_() { return null; }
    /** getActiveEffectsMap */
    public java.util.Map<net.minecraft.world.effect.MobEffect, net.minecraft.world.effect.MobEffectInstance> m_21221_() { return null; }
    /** getHealth */
    public float m_21223_() { return 0; }
    /** setHealth */
    public void m_21153_(float health) {}
}
