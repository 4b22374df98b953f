// Stand-in for Minecraft's net.minecraft.nbt.CompoundTag.
package net.minecraft.nbt;

import java.util.UUID;

public class CompoundTag implements net.minecraft.nbt.Tag {
    /** added by the world helper; the owner's version wins */
    /** putString */
    public void m_128359_(String key, String v)  {}
    /** added by the world helper; the owner's version wins */
    /** putDouble */
    public void m_128347_(String key, double v)  {}
    /** added by the world helper; the owner's version wins */
    /** putFloat */
    public void m_128350_(String key, float v)  {}
    /** added by the world helper; the owner's version wins */
    /** putBoolean */
    public void m_128379_(String key, boolean v)  {}
    /** added by the world helper; the owner's version wins */
    /** putUUID: an int array of four */
    public void m_128362_(String key, UUID id)  {}
    /** added by the world helper; the owner's version wins */
    /** putInt */
    public void m_128405_(String key, int v)  {}
    /** added by the world helper; the owner's version wins */
    /** copy: a deep copy */
    public CompoundTag m_6426_()  { return null; }
    /** added by the world helper; the owner's version wins */
    /** put */
    public Tag m_128365_(String key, Tag value)  { return null; }
    /** added by the world helper; the owner's version wins */
    /** getDouble */
    public double m_128459_(String key)  { return 0; }
    /** added by the world helper; the owner's version wins */
    /** getFloat */
    public float m_128457_(String key)  { return 0; }
    /** added by the world helper; the owner's version wins */
    /** getBoolean */
    public boolean m_128471_(String key)  { return false; }
    /** added by the world helper; the owner's version wins */
    /** hasUUID */
    public boolean m_128403_(String key)  { return false; }
    /** added by the world helper; the owner's version wins */
    /** getUUID */
    public UUID m_128342_(String key)  { return null; }
    /** added by the world helper; the owner's version wins */
    /** contains(key, type); TAG_ANY_NUMERIC (99) matches any number tag */
    public boolean m_128425_(String key, int type)  { return false; }
    /** added by the world helper; the owner's version wins */
    /** getString */
    public String m_128461_(String key)  { return null; }
    /** added by the world helper; the owner's version wins */
    /** getInt */
    public int m_128451_(String key)  { return 0; }
    /** added by the world helper; the owner's version wins */
    /** getCompound: the stored tag itself, or a new detached one */
    public CompoundTag m_128469_(String key)  { return null; }
    /** added by the world helper; the owner's version wins */
    /** getList: the stored list if its elements have the given type (or it is empty), else a new detached one */
    public ListTag m_128437_(String key, int type)  { return null; }
    /** added by the world helper; the owner's version wins */
    /** putShort */
    public void m_128376_(String key, short v)  {}
    /** added by the world helper; the owner's version wins */
    /** getShort */
    public short m_128448_(String key)  { return 0; }
    /** added by the world helper; the owner's version wins */
    /** isEmpty */
    public boolean m_128456_()  { return false; }
    /** added by the world helper; the owner's version wins */
    /** putLong */
    public void m_128356_(String key, long v)  {}
    /** added by the world helper; the owner's version wins */
    /** getLong */
    public long m_128454_(String key)  { return 0; }
    /** added by the world helper; the owner's version wins */
    /** contains */
    public boolean m_128441_(String key)  { return false; }
    /** added by the world helper; the owner's version wins */
    /** putIntArray */
    public void m_128385_(String key, int[] v)  {}
    /** added by the world helper; the owner's version wins */
    /** putByte */
    public void m_128344_(String key, byte v)  {}
    /** added by the world helper; the owner's version wins */
    /** getByte */
    public byte m_128445_(String key)  { return 0; }
    /** added by the world helper; the owner's version wins */
    /** getIntArray */
    public int[] m_128465_(String key)  { return null; }
}
