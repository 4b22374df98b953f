/*
 * Holds world saved data for the sound-effect registry: effect name to file name in insertion
 * order, plus the join effect name, where "" means none. load and m_7176_ convert it to and from a
 * tag holding an "effects" compound and a "joinEffect" string. Every mutator calls m_77762_ after
 * changing state, and get always goes through the overworld, so callers share one instance.
 */
package com.bravirix.soundeffect;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * ワールド保存データ: サウンドエフェクト名 → ファイル名（登録順を保持）と、入室時の効果名。
 */
public class SoundEffectConfig extends SavedData {
    /**
     * The saved entry is found by this name, so changing it would leave existing registrations
     * behind under the old one.
     */
    private static final String DATA_NAME = "bravirix_soundeffect";
    /**
     * A LinkedHashMap keeps registration order for the /soundeffect list output and for the names
     * sent to clients.
     */
    private final Map<String, String> effects = new LinkedHashMap<>();
    /** 入室時に再生する効果名（""ならなし） */
    private String joinEffect = "";

    public static SoundEffectConfig load(CompoundTag tag) {
        SoundEffectConfig cfg = new SoundEffectConfig();
        CompoundTag list = tag.m_128469_("effects");
        for (String key : list.m_128431_()) {
            cfg.effects.put(key, list.m_128461_(key));
        }
        cfg.joinEffect = tag.m_128461_("joinEffect");
        return cfg;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        CompoundTag list = new CompoundTag();
        for (Map.Entry<String, String> e : effects.entrySet()) {
            list.m_128359_(e.getKey(), e.getValue());
        }
        tag.m_128365_("effects", list);
        tag.m_128359_("joinEffect", joinEffect);
        return tag;
    }

    /**
     * load and the no-argument constructor are passed together with DATA_NAME to the overworld's
     * data storage.
     */
    public static SoundEffectConfig get(ServerLevel level) {
        // どのレベルを渡されても常にオーバーワールドに保存する。
        return level.m_7654_().m_129783_().m_8895_().m_164861_(
                SoundEffectConfig::load, SoundEffectConfig::new, DATA_NAME);
    }

    public boolean contains(String name) {
        return effects.containsKey(name);
    }

    public void add(String name, String fileName) {
        // Adding an existing name replaces its file name and keeps its place in the order.
        effects.put(name, fileName);
        m_77762_();
    }

    /** 登録を解除する。入室時の効果だった場合はそれも消す。 */
    public boolean remove(String name) {
        if (effects.remove(name) == null) return false;
        if (name.equals(joinEffect)) joinEffect = "";
        m_77762_();
        return true;
    }

    public String getFileName(String name) {
        return effects.get(name);
    }

    public Map<String, String> getAll() {
        return effects;
    }

    public String getJoinEffect() {
        return joinEffect;
    }

    public void setJoinEffect(String name) {
        // A null name is stored as "", the same value used for no join effect.
        joinEffect = name == null ? "" : name;
        m_77762_();
    }
}
