// Stand-in for Minecraft's net.minecraft.network.syncher.SynchedEntityData.
package net.minecraft.network.syncher;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    /** added by the world helper; the owner's version wins */
    /** define */
    public <T> void m_135372_(EntityDataAccessor<T> accessor, T value)  {}
    /** added by the world helper; the owner's version wins */
    /** get */
    public <T> T m_135370_(EntityDataAccessor<T> accessor)  { return null; }
    /** added by the world helper; the owner's version wins */
    /** set: a changed value calls the entity's onSyncedDataUpdated */
    public <T> void m_135381_(EntityDataAccessor<T> accessor, T value)  {}
    /** added by the world helper; the owner's version wins */
    /** defineId: the next id after those of the class's superclasses */
    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> type, EntityDataSerializer<T> serializer)  { return null; }
    /** added by the world helper; the owner's version wins */
    public SynchedEntityData(Entity entity)  {}
}
