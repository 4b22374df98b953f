// Stand-in for Minecraft's net.minecraft.nbt.DoubleTag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class DoubleTag extends NumericTag {
    private final double data;

    DoubleTag(double data) { this.data = data; }

    /** valueOf */
    public static DoubleTag m_128500_(double v) { return new DoubleTag(v); }

    @Override public void m_6434_(DataOutput out) throws IOException { out.writeDouble(data); }
    @Override public byte m_7060_() { return 6; }
    @Override public DoubleTag m_6426_() { return this; }
    /**
     * This stub truncates toward zero, so -1.5 gives -1. Minecraft's DoubleTag floors the value,
     * so -1.5 gives -2.
     */
    @Override public long m_7046_() { return (long) data; }
    @Override public int m_7047_() { return (int) Math.floor(data); }
    @Override public double m_7061_() { return data; }
    @Override public float m_7057_() { return (float) data; }
    @Override public Number m_8103_() { return data; }
    @Override public String toString() { return data + "d"; }
}
