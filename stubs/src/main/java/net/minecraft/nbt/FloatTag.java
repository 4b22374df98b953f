// Stand-in for Minecraft's net.minecraft.nbt.FloatTag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class FloatTag extends NumericTag {
    private final float data;

    FloatTag(float data) { this.data = data; }

    /** valueOf */
    public static FloatTag m_128566_(float v) { return new FloatTag(v); }

    @Override public void m_6434_(DataOutput out) throws IOException { out.writeFloat(data); }
    @Override public byte m_7060_() { return 5; }
    @Override public FloatTag m_6426_() { return this; }
    @Override public long m_7046_() { return (long) data; }
    @Override public int m_7047_() { return (int) Math.floor(data); }
    @Override public double m_7061_() { return data; }
    @Override public float m_7057_() { return data; }
    @Override public Number m_8103_() { return data; }
    @Override public String toString() { return data + "f"; }
}
