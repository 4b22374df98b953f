// Stand-in for Minecraft's net.minecraft.nbt.ListTag.
package net.minecraft.nbt;

public class ListTag extends java.util.AbstractList<net.minecraft.nbt.Tag> implements net.minecraft.nbt.Tag {
    @Override public net.minecraft.nbt.Tag get(int i) { return null; }
    @Override public int size() { return 0; }
    /** added by the world helper; the owner's version wins */
    /** getString: a string's value, another tag's SNBT, "" out of range */
    public String m_128778_(int i)  { return null; }
    /** added by the world helper; the owner's version wins */
    /** getCompound */
    public CompoundTag m_128728_(int i)  { return null; }
}
