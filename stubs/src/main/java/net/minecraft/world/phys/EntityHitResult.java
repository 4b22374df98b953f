// Stand-in for Minecraft's net.minecraft.world.phys.EntityHitResult.
package net.minecraft.world.phys;

public class EntityHitResult extends net.minecraft.world.phys.HitResult {
    public EntityHitResult(net.minecraft.world.entity.Entity entity, Vec3 location) { super(location); }
    public Type m_6662_() { return Type.ENTITY; }
}
