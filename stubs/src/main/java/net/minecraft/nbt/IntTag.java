// Stand-in for Minecraft's net.minecraft.nbt.IntTag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class IntTag extends NumericTag {
    private final int data;

    IntTag(int data) { this.data = data; }

    /** valueOf */
    public static IntTag m_128679_(int v) { return new IntTag(v); }

    @Override public void m_6434_(DataOutput out) throws IOException { out.writeInt(data); }
    @Override public byte m_7060_() { return 3; }
    @Override public IntTag m_6426_() { return this; }
    @Override public long m_7046_() { return (long) data; }
    @Override public int m_7047_() { return data; }
    @Override public double m_7061_() { return data; }
    @Override public float m_7057_() { return (float) data; }
    @Override public Number m_8103_() { return data; }
    @Override public String toString() { return String.valueOf(data); }
}
