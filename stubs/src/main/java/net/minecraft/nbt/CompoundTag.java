// Stand-in for Minecraft's net.minecraft.nbt.CompoundTag.
package net.minecraft.nbt;

public class CompoundTag implements net.minecraft.nbt.Tag {

    // Added by the items helper for its own code (the owner's version wins at merge).
    /** put */
    public net.minecraft.nbt.Tag m_128365_(String key, net.minecraft.nbt.Tag value) { return null; }
    /** contains with type */
    public boolean m_128425_(String key, int type) { return false; }
    /** contains */
    public boolean m_128441_(String key) { return false; }
    /** getList */
    public net.minecraft.nbt.ListTag m_128437_(String key, int type) { return null; }
    /** isEmpty */
    public boolean m_128456_() { return true; }
    /** getString */
    public String m_128461_(String key) { return ""; }
    /** remove */
    public void m_128473_(String key) { }
    /** putByte */
    public void m_128344_(String key, byte value) { }
    /** putString */
    public void m_128359_(String key, String value) { }
    /** putDouble */
    public void m_128347_(String key, double value) { }
    /** putUUID */
    public void m_128362_(String key, java.util.UUID value) { }
    /** putBoolean */
    public void m_128379_(String key, boolean value) { }
    /** putInt */
    public void m_128405_(String key, int value) { }
    /** getUUID */
    public java.util.UUID m_128342_(String key) { return null; }
    /** getByte */
    public byte m_128445_(String key) { return 0; }
    /** getInt */
    public int m_128451_(String key) { return 0; }
    /** getDouble */
    public double m_128459_(String key) { return 0; }
    /** getCompound */
    public CompoundTag m_128469_(String key) { return null; }
    /** getBoolean */
    public boolean m_128471_(String key) { return false; }
    /** copy */
    public CompoundTag m_6426_() { return null; }
}
