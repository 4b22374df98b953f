// Stand-in for Minecraft's net.minecraft.world.entity.Entity.
package net.minecraft.world.entity;

public abstract class Entity {
    /** level */
    public net.minecraft.world.level.Level m_9236_() { return null; }

    /** getX */
    public double m_20185_() { return 0; }

    /** getY */
    public double m_20186_() { return 0; }

    /** getZ */
    public double m_20189_() { return 0; }

    /** getYRot */
    public float m_146908_() { return 0; }

    /** getXRot */
    public float m_146909_() { return 0; }

    /** getName */
    public net.minecraft.network.chat.Component m_7755_() { return null; }

    /** getDisplayName */
    public net.minecraft.network.chat.Component m_5446_() { return null; }

    /** getUUID */
    public java.util.UUID m_20148_() { return null; }

    /** getTags */
    public java.util.Set<String> m_19880_() { return java.util.Set.of(); }

    /** isAlive */
    public boolean m_6084_() { return true; }

    /** createCommandSourceStack */
    public net.minecraft.commands.CommandSourceStack m_20203_() {
        return net.minecraft.commands.CommandSourceStack.standin$of(this);
    }
}
