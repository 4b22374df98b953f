// Stand-in for Minecraft's net.minecraft.nbt.ListTag.
package net.minecraft.nbt;

public class ListTag extends java.util.AbstractList<net.minecraft.nbt.Tag> implements net.minecraft.nbt.Tag {
    @Override public net.minecraft.nbt.Tag get(int i) { return null; }
    @Override public int size() { return 0; }

    // Added by the items helper for its own code (the owner's version wins at merge).
    /** getCompound */
    public net.minecraft.nbt.CompoundTag m_128728_(int i) { return null; }
    /** getString */
    public String m_128778_(int i) { return ""; }
}
