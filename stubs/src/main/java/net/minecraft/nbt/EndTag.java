// Stand-in for Minecraft's net.minecraft.nbt.EndTag.
package net.minecraft.nbt;

import java.io.DataOutput;

public class EndTag implements Tag {
    /** INSTANCE */
    public static final EndTag f_128534_ = new EndTag();

    private EndTag() {}

    @Override public void m_6434_(DataOutput out) {}
    @Override public byte m_7060_() { return TAG_END; }
    @Override public EndTag m_6426_() { return this; }
    @Override public String toString() { return "END"; }
}
