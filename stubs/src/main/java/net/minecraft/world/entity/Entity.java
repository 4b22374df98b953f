// Stand-in for Minecraft's net.minecraft.world.entity.Entity.
package net.minecraft.world.entity;

public abstract class Entity {

    // Added by the items helper for its own code (the owner's version wins at merge).
    /** getDisplayName */
    public net.minecraft.network.chat.Component m_5446_() { return null; }
    /** level */
    public net.minecraft.world.level.Level m_9236_() { return null; }
    /** isRemoved */
    public boolean m_213877_() { return false; }
    /** isAlive */
    public boolean m_6084_() { return true; }
    /** distanceToSqr */
    public double m_20280_(Entity other) { return 0; }
    /** distanceToSqr */
    public double m_20275_(double x, double y, double z) { return 0; }
    /** damageSources */
    public net.minecraft.world.damagesource.DamageSources m_269291_() { return null; }
    /** hurt */
    public boolean m_6469_(net.minecraft.world.damagesource.DamageSource source, float amount) { return false; }
    /** tickCount */
    public int f_19797_;
}
