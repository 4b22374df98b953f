// Stand-in for Minecraft's net.minecraft.nbt.ByteTag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ByteTag extends NumericTag {
    private final byte data;

    /**
     * Every valueOf builds a new ByteTag here; Minecraft returns a cached instance per byte value.
     */
    ByteTag(byte data) { this.data = data; }

    /** valueOf */
    public static ByteTag m_128266_(byte v) { return new ByteTag(v); }

    /** valueOf(boolean) */
    public static ByteTag m_128273_(boolean v) { return new ByteTag((byte) (v ? 1 : 0)); }

    @Override public void m_6434_(DataOutput out) throws IOException { out.writeByte(data); }
    @Override public byte m_7060_() { return 1; }
    @Override public ByteTag m_6426_() { return this; }
    @Override public long m_7046_() { return (long) data; }
    @Override public int m_7047_() { return data; }
    @Override public double m_7061_() { return data; }
    @Override public float m_7057_() { return (float) data; }
    @Override public Number m_8103_() { return data; }
    @Override public String toString() { return data + "b"; }
}
