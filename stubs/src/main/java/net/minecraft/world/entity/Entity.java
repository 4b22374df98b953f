// Stand-in for Minecraft's net.minecraft.world.entity.Entity.
package net.minecraft.world.entity;

public abstract class Entity {
    /** isRemoved */
    public boolean m_213877_() { return false; }

    /** isFullyFrozen */
    public boolean m_146890_() { return false; }
    /** distanceTo */
    public float m_20270_(Entity other) { return 0; }
    /** level */
    public net.minecraft.world.level.Level m_9236_() { return null; }

    /** getX */
    public double m_20185_() { return 0; }
    /** getY */
    public double m_20186_() { return 0; }
    /** getZ */
    public double m_20189_() { return 0; }

    public Entity(EntityType<?> type, net.minecraft.world.level.Level level) {}
    public Entity() {}
    public int f_19797_;
    public static enum RemovalReason { KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION }
    /** remove */
    public void m_142687_(RemovalReason reason) {}
    /** getId */
    public int m_19879_() { return 0; }
    /** setId */
    public void m_20234_(int id) {}
    /** getUUID */
    public java.util.UUID m_20148_() { return null; }
    /** setUUID */
    public void m_20084_(java.util.UUID id) {}
    /** getType */
    public EntityType<?> m_6095_() { return null; }
    /** getEntityData */
    public net.minecraft.network.syncher.SynchedEntityData m_20088_() { return null; }
    /** getYRot */
    public float m_146908_() { return 0; }
    /** getXRot */
    public float m_146909_() { return 0; }
    /** getYHeadRot */
    public float m_6080_() { return 0; }
    /** setYHeadRot */
    public void m_5616_(float v) {}
    /** moveTo */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {}
    /** getPose */
    public Pose m_20089_() { return null; }
    /** setPose */
    public void m_20124_(Pose pose) {}
    /** getBoundingBox */
    public net.minecraft.world.phys.AABB m_20191_() { return null; }
    /** getEyePosition */
    public net.minecraft.world.phys.Vec3 m_146892_() { return null; }
    /** getLookAngle */
    public net.minecraft.world.phys.Vec3 m_20154_() { return null; }
    /** isSpectator */
    public boolean m_5833_() { return false; }
    /** isPickable */
    public boolean m_6087_() { return false; }
    /** isInvisible */
    public boolean m_20145_() { return false; }
    /** getDisplayName */
    public net.minecraft.network.chat.Component m_5446_() { return null; }
    /** isCustomNameVisible */
    public boolean m_20151_() { return false; }
    /** hasCustomName */
    public boolean m_8077_() { return false; }
    /** hasPermissions */
    public boolean m_20310_(int level) { return false; }
    /** sendSystemMessage */
    public void m_213846_(net.minecraft.network.chat.Component message) {}
    /** createCommandSourceStack */
    public net.minecraft.commands.CommandSourceStack m_20203_() { return null; }
}
