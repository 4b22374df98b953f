// Stand-in for Minecraft's net.minecraft.world.entity.Entity.
package net.minecraft.world.entity;

public abstract class Entity {
    /** isAlive */
    public boolean m_6084_() { return true; }
}
