// Stand-in for Minecraft's net.minecraft.nbt.ShortTag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ShortTag extends NumericTag {
    private final short data;

    ShortTag(short data) { this.data = data; }

    /** valueOf */
    public static ShortTag m_129258_(short v) { return new ShortTag(v); }

    @Override public void m_6434_(DataOutput out) throws IOException { out.writeShort(data); }
    @Override public byte m_7060_() { return 2; }
    @Override public ShortTag m_6426_() { return this; }
    @Override public long m_7046_() { return (long) data; }
    @Override public int m_7047_() { return data; }
    @Override public double m_7061_() { return data; }
    @Override public float m_7057_() { return (float) data; }
    @Override public Number m_8103_() { return data; }
    @Override public String toString() { return data + "s"; }
}
