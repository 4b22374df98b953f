// Stand-in for Minecraft's net.minecraft.nbt.CompoundTag.
package net.minecraft.nbt;

public class CompoundTag implements net.minecraft.nbt.Tag {
    /** getList */
    public ListTag m_128437_(String key, int type) { return new ListTag(); }
}
