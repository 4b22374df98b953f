// Stand-in for Minecraft's net.minecraft.world.level.saveddata.SavedData: data written to <world>/data/<name>.dat when dirty.
package net.minecraft.world.level.saveddata;

import java.io.File;
import java.io.IOException;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;

public abstract class SavedData {
    private boolean dirty;

    /** save: writes the data into the tag */
    public abstract CompoundTag m_7176_(CompoundTag tag);

    /** setDirty */
    public void m_77762_() { m_77760_(true); }

    /** setDirty */
    public void m_77760_(boolean dirty) { this.dirty = dirty; }

    /** save: to the file as {data: ..., DataVersion: 3465}, compressed, when dirty */
    public void m_77757_(File file) {
        if (!dirty) return;
        CompoundTag root = new CompoundTag();
        root.m_128365_("data", m_7176_(new CompoundTag()));
        root.m_128405_("DataVersion", 3465);
        try {
            file.getParentFile().mkdirs();
            NbtIo.m_128944_(root, file);
        } catch (IOException e) {
            standin.Out.print("log", "Could not save data " + this + ": " + e);
        }
        m_77760_(false);
    }
}
