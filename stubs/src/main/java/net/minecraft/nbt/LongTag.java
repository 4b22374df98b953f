// Stand-in for Minecraft's net.minecraft.nbt.LongTag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class LongTag extends NumericTag {
    private final long data;

    LongTag(long data) { this.data = data; }

    /** valueOf */
    public static LongTag m_128882_(long v) { return new LongTag(v); }

    @Override public void m_6434_(DataOutput out) throws IOException { out.writeLong(data); }
    @Override public byte m_7060_() { return 4; }
    @Override public LongTag m_6426_() { return this; }
    @Override public long m_7046_() { return data; }
    @Override public int m_7047_() { return (int) data; }
    @Override public double m_7061_() { return data; }
    @Override public float m_7057_() { return (float) data; }
    @Override public Number m_8103_() { return data; }
    @Override public String toString() { return data + "L"; }
}
