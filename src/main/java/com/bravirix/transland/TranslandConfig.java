/*
 * Lazily loaded singleton holding one enabled flag, stored as pretty-printed JSON in the Forge
 * config directory. get() double-checks the volatile instance and falls into load(). load() parses
 * the file if it exists, keeps defaults on any failure, publishes the instance and writes it back,
 * so a missing or unreadable file is replaced on first access. setEnabled persists each change
 * immediately, and all I/O errors are swallowed.
 */
package com.bravirix.transland;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.fml.loading.FMLPaths;

// 翻译配置：单开关 enabled，持久化到 config/bravirix-transland.json。
public final class TranslandConfig {

    private static final String FILE_NAME = "bravirix-transland.json";
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static volatile TranslandConfig instance;

    /**
     * Default is off. Gson keeps this value when the JSON lacks the field, because a no-argument
     * constructor exists.
     */
    private boolean enabled = false;

    public TranslandConfig() {}

    public static TranslandConfig get() {
        TranslandConfig local = instance;
        if (local == null) {
            // The second read under the lock stops two threads from both loading; load() assigns
            // instance itself.
            synchronized (TranslandConfig.class) {
                local = instance;
                if (local == null) {
                    local = load();
                }
            }
        }
        return local;
    }

    public static synchronized TranslandConfig load() {
        TranslandConfig loaded = new TranslandConfig();
        try {
            Path file = file();
            if (Files.exists(file)) {
                TranslandConfig parsed = GSON.fromJson(Files.readString(file), TranslandConfig.class);
                if (parsed != null) {
                    loaded = parsed;
                }
            }
        } catch (Throwable ignored) {
            // 配置读取失败不影响正常游戏，安静使用默认值
        }
        instance = loaded;
        // Writing back right after loading creates the file on first run and rewrites it in the
        // current format.
        loaded.save();
        return loaded;
    }

    public synchronized void save() {
        try {
            Path file = file();
            Path parent = file.getParent();
            if (parent != null) {
                Files.createDirectories(parent);
            }
            Files.writeString(file, GSON.toJson(this));
        } catch (Throwable ignored) {
            // 静默失败绝不影响游戏
        }
    }

    private static Path file() {
        return FMLPaths.CONFIGDIR.get().resolve(FILE_NAME);
    }

    public boolean enabled() {
        return enabled;
    }

    public synchronized void setEnabled(boolean value) {
        this.enabled = value;
        save();
    }
}
