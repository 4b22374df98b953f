// Stand-in for Minecraft's net.minecraft.nbt.NbtIo.
package net.minecraft.nbt;

import java.io.File;
import java.io.IOException;

public class NbtIo {
    /** added by the world helper; the owner's version wins */
    /** writeCompressed(CompoundTag, File) */
    public static void m_128944_(CompoundTag tag, File file) throws IOException  {}
    /** added by the world helper; the owner's version wins */
    /** readCompressed(File) */
    public static CompoundTag m_128937_(File file) throws IOException  { return null; }
}
