// Stand-in for Minecraft's net.minecraft.nbt.ListTag.
package net.minecraft.nbt;

public class ListTag extends java.util.AbstractList<net.minecraft.nbt.Tag> implements net.minecraft.nbt.Tag {
    @Override public net.minecraft.nbt.Tag get(int i) { return null; }
    @Override public int size() { return 0; }

    /** getString */
    public String m_128778_(int index) { return ""; }
}
