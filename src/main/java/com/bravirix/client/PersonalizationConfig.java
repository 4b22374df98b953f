/*
 * Holds the pool of subtitle presets as one shared instance, persisted as a pretty-printed JSON
 * string array in the mod's config directory. get() loads lazily under double-checked locking and
 * returns the volatile instance. load() replaces the instance with a fresh read and writes it
 * straight back, so the defaults land on disk when no file exists yet. Each mutator checks its
 * arguments, changes the in-memory list and saves at once, so the file always mirrors the list
 * after a change.
 */
package com.bravirix.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraftforge.fml.loading.FMLPaths;

/**
 * 个性化配置 —— 副标题预设池等，持久化到 {@code config/bravirix-personalization.json}。
 */
public final class PersonalizationConfig {

    private static final String FILE_NAME = "bravirix-personalization.json";
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Volatile so that a thread reading it without the lock sees a fully built object after load()
     * publishes it.
     */
    private static volatile PersonalizationConfig instance;

    /**
     * The second null check under the lock stops two first callers from both loading; load()
     * itself sets instance, so it is not reassigned here.
     */
    public static PersonalizationConfig get() {
        PersonalizationConfig local = instance;
        if (local == null) {
            synchronized (PersonalizationConfig.class) {
                local = instance;
                if (local == null) {
                    local = load();
                }
            }
        }
        return local;
    }

    /**
     * Whether the read yields no file, a parsed list or a failure, the result replaces the shared
     * instance.
     */
    public static synchronized PersonalizationConfig load() {
        PersonalizationConfig loaded = new PersonalizationConfig();
        boolean readFailed = false;
        try {
            Path file = file();
            if (Files.exists(file)) {
                List<String> parsed = GSON.fromJson(
                        Files.readString(file),
                        new TypeToken<List<String>>() {
                        }.getType());
                // Gson returns null for an empty file, and that case keeps the default presets
                // instead of an empty list.
                if (parsed != null) {
                    loaded.subtitlePresets = new ArrayList<>(parsed);
                }
            }
        } catch (Throwable ignored) {
            // 读取失败则使用默认值
            readFailed = true;
        }
        loaded.normalize();
        instance = loaded;
        // After a failed read nothing is saved, so an unreadable file is left untouched on disk
        // instead of being overwritten with the defaults.
        if (!readFailed) {
            loaded.save();
        }
        return loaded;
    }

    private void normalize() {
        if (subtitlePresets == null) {
            subtitlePresets = new ArrayList<>();
        }
    }

    /**
     * Only the preset list is written, not the object, matching the List<String> shape that load()
     * parses.
     */
    public synchronized void save() {
        try {
            Path file = file();
            Path parent = file.getParent();
            if (parent != null) {
                Files.createDirectories(parent);
            }
            Files.writeString(file, GSON.toJson(subtitlePresets));
        } catch (Throwable ignored) {
            // 持久化失败不影响运行
        }
    }

    private static Path file() {
        return FMLPaths.CONFIGDIR.get().resolve(FILE_NAME);
    }

    /**
     * The default pool, used when no file exists or it cannot be read.
     */
    private List<String> subtitlePresets = new ArrayList<>(Arrays.asList(
            "鬼化已就位，随时变身",
            "世界已快照，随时回档",
            "自定义ID，谁都能改名",
            "QTE翻找，一击即中",
            "光影随心控，一键开关",
            "音乐音效，全部上传",
            "合成一键切，配方随意",
            "视角锁死，谁也跑不掉",
            "暂停继续，游戏说停就停",
            "死亡提示，OP独享",
            "背包可见，鼠标右键",
            "倒计时开启，时间紧迫",
            "随机事件，即将触发",
            "好友上线，一起冒险",
            "欢迎来到阿木的企划"));

    /**
     * Returns the live list, so a caller that changes it directly changes the config without
     * saving.
     */
    public List<String> subtitlePresets() {
        return subtitlePresets;
    }

    /**
     * Empty or null text is dropped silently; duplicates are allowed.
     */
    public void addPreset(String text) {
        if (text == null || text.isEmpty()) return;
        subtitlePresets.add(text);
        save();
    }

    /**
     * An index outside the list is ignored instead of throwing.
     */
    public void removePreset(int index) {
        if (index < 0 || index >= subtitlePresets.size()) return;
        subtitlePresets.remove(index);
        save();
    }

    public void updatePreset(int index, String text) {
        if (index < 0 || index >= subtitlePresets.size()) return;
        if (text == null || text.isEmpty()) return;
        subtitlePresets.set(index, text);
        save();
    }
}
