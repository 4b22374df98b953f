/*
 * Keeps the map from registered music names to file names in a level's saved data, reading and
 * writing it as a "musics" compound tag. add always flags the data for saving, while remove does
 * so only when an entry was actually removed.
 */
package com.bravirix.music;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class MusicConfig extends SavedData {
    private static final String DATA_NAME = "bravirix_music";
    /**
     * Linked map, so iteration within a session follows insertion order and a re-added name keeps
     * its original place.
     */
    private final Map<String, String> musics = new LinkedHashMap<>();

    public static MusicConfig load(CompoundTag tag) {
        MusicConfig cfg = new MusicConfig();
        CompoundTag list = tag.m_128469_("musics");
        for (String key : list.m_128431_()) {
            cfg.musics.put(key, list.m_128461_(key));
        }
        return cfg;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        CompoundTag list = new CompoundTag();
        for (java.util.Map.Entry<String, String> e : musics.entrySet()) {
            list.m_128359_(e.getKey(), e.getValue());
        }
        tag.m_128365_("musics", list);
        return tag;
    }

    public static MusicConfig get(ServerLevel level) {
        // The passed level is used only to reach its server, and the same level's storage is read
        // every time, so all callers share one instance under DATA_NAME, built empty when nothing
        // is saved.
        return level.m_7654_().m_129783_().m_8895_().m_164861_(
                MusicConfig::load, MusicConfig::new, DATA_NAME);
    }

    public boolean contains(String name) {
        return musics.containsKey(name);
    }

    public void add(String name, String fileName) {
        musics.put(name, fileName);
        m_77762_();
    }

    public boolean remove(String name) {
        if (musics.remove(name) != null) {
            m_77762_();
            return true;
        }
        return false;
    }

    public String getFileName(String name) {
        return musics.get(name);
    }

    public java.util.Map<String, String> getAll() {
        // Returns the backing map itself, so callers see later changes; MusicListPacket copies the
        // keys before sending.
        return musics;
    }
}
