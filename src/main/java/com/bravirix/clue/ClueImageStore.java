/*
 * Server-side singleton that holds clue images as hash-to-Base64 PNG text, backed by one JSON file
 * in the world folder. Methods that take a server first make sure the map belongs to that server,
 * reading the file again when the server instance changes. put rewrites the whole file after each
 * addition. All public instance methods synchronize on the single instance.
 */
package com.bravirix.clue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelResource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 服务端线索图片库（JSON 文件）：hash → Base64 PNG。
 * 文件位于当前世界目录下 bravirix/clue_images.json，首次使用时加载、变更即写盘。
 */
public final class ClueImageStore {

    private static final Logger LOGGER = LoggerFactory.getLogger("ClueImageStore");
    private static final ClueImageStore INSTANCE = new ClueImageStore();

    private final Gson gson = new GsonBuilder().create();
    /**
     * Insertion-ordered, so snapshots and the saved file keep the order in which images were added
     * or loaded.
     */
    private final Map<String, String> images = new LinkedHashMap<>();
    /**
     * The server the map was last loaded for, compared by identity. A different instance, as after
     * switching worlds, triggers a reload.
     */
    private MinecraftServer loadedServer = null;

    private ClueImageStore() { }

    public static ClueImageStore get() { return INSTANCE; }

    private File file(MinecraftServer server) {
        return server.m_129843_(LevelResource.f_78182_)
                .resolve("bravirix").resolve("clue_images.json").toFile();
    }

    /** 保存一张图片并立即写盘。 */
    public synchronized void put(MinecraftServer server, String hash, String base64) {
        ensureLoaded(server);
        images.put(hash, base64);
        save(server);
    }

    /**
     * contains and get answer from memory only and do not load the file themselves.
     */
    public synchronized boolean contains(String hash) {
        return hash != null && images.containsKey(hash);
    }

    public synchronized String get(String hash) { return images.get(hash); }

    /** 返回当前全部 hash→Base64 副本（用于登录全量同步）。 */
    public synchronized Map<String, String> snapshot(MinecraftServer server) {
        ensureLoaded(server);
        return new LinkedHashMap<>(images);
    }

    private void ensureLoaded(MinecraftServer server) {
        if (loadedServer == server) return;
        // The map is emptied before reading, so a missing or unreadable file leaves an empty
        // library rather than the previous world's images.
        images.clear();
        loadedServer = server;
        File f = file(server);
        if (f.isFile()) {
            try {
                String json = Files.readString(f.toPath(), StandardCharsets.UTF_8);
                Type type = new TypeToken<Map<String, String>>() { }.getType();
                Map<String, String> map = gson.fromJson(json, type);
                if (map != null) images.putAll(map);
                LOGGER.info("[Clue] 已加载线索图片库 {} 张", images.size());
            } catch (Exception e) {
                LOGGER.warn("[Clue] 线索图片库读取失败: {}", e.toString());
            }
        }
    }

    private void save(MinecraftServer server) {
        try {
            File f = file(server);
            File dir = f.getParentFile();
            // Creates the bravirix folder on the first save. A write failure is only logged, and
            // the in-memory entry stays in place.
            if (dir != null) dir.mkdirs();
            Files.writeString(f.toPath(), gson.toJson(images), StandardCharsets.UTF_8);
        } catch (Exception e) {
            LOGGER.warn("[Clue] 线索图片库保存失败: {}", e.toString());
        }
    }
}
