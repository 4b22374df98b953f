// Stand-in for Minecraft's net.minecraft.world.entity.EntityType.
package net.minecraft.world.entity;

public class EntityType<T extends net.minecraft.world.entity.Entity> {
    /** create */
    public T m_20615_(net.minecraft.world.level.Level level) { return null; }

    public static class Builder<T extends net.minecraft.world.entity.Entity> {
    }
    public static interface EntityFactory<T extends net.minecraft.world.entity.Entity> {
    }
}
