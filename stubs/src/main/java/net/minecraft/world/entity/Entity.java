// Stand-in for Minecraft's net.minecraft.world.entity.Entity.
package net.minecraft.world.entity;

public abstract class Entity {
    // ---- added by the data helper (SynchedEntityData calls it); the world helper's version wins ----
    /** onSyncedDataUpdated */
    public void m_7350_(net.minecraft.network.syncher.EntityDataAccessor<?> accessor) {}
}
