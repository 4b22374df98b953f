/*
 * Keeps per-player skin textures on the client, filled either from a remote URL or from raw PNG
 * bytes uploaded through the mod. URL skins are fetched and decoded into a NativeImage on a daemon
 * background thread. The image is then handed to the main thread, where register wraps it in a
 * DynamicTexture under a per-player ResourceLocation. Uploaded bytes skip the download and are
 * decoded and registered on the main thread by registerData. Five static collections share the
 * state: LOCATIONS marks who has a usable texture, MODELS the body type, LOADED_URLS and PENDING
 * the finished and in-flight URL, and DATA_SET the players whose skin came from bytes. clear
 * resets all five for one player and queues a TextureManager call for the old location on the main
 * thread.
 */
package com.bravirix.skin.client;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;

/**
 * 客户端玩家皮肤存储。
 *
 * <p>后台线程下载皮肤图片，转换为 {@link NativeImage}，再在主线程注册成
 * 动态贴图，最终得到一个可用于渲染的 {@link ResourceLocation}。</p>
 */
public final class ClientSkinStore {

    /**
     * Used for both the connect and the read timeout in readUrl, in milliseconds, so a stalled
     * host ends the download thread after about ten seconds per phase.
     */
    private static final int TIMEOUT_MS = 10000;
    /** 单张皮肤图片大小上限，与本地上传一致。 */
    private static final int MAX_SKIN_BYTES = 256 * 1024;

    /** UUID -> 已注册的皮肤贴图 */
    private static final Map<UUID, ResourceLocation> LOCATIONS = new ConcurrentHashMap<>();
    /** UUID -> 皮肤体型：{@code default} / {@code slim} */
    private static final Map<UUID, String> MODELS = new ConcurrentHashMap<>();
    /** 已安装的远程皮肤 URL，避免重复下载 */
    private static final Map<UUID, String> LOADED_URLS = new ConcurrentHashMap<>();
    /** 正在下载但尚未完成的 URL，过滤重复请求但允许新 URL 覆盖更新 */
    private static final Map<UUID, String> PENDING = new ConcurrentHashMap<>();
    /** 由上传的原始数据注册的皮肤 */
    private static final Set<UUID> DATA_SET = new HashSet<>();

    private ClientSkinStore() {
    }

    public static ResourceLocation getLocation(UUID playerId) {
        return LOCATIONS.get(playerId);
    }

    /** 只有已注册贴图时返回体型名称，否则返回 {@code null}。 */
    public static String getModel(UUID playerId) {
        // A model entry alone is not enough: without a location this returns null, and a location
        // with no model entry reports default.
        return LOCATIONS.containsKey(playerId) ? MODELS.getOrDefault(playerId, "default") : null;
    }

    /** 应用（或清除）某玩家的皮肤 URL。 */
    public static void apply(UUID playerId, String url, String model) {
        if (playerId == null) return;
        if (url == null || url.isEmpty()) {
            clear(playerId);
            return;
        }
        // 若之前用户上传过原始数据，释放旧贴图转为 URL 皮肤
        if (DATA_SET.contains(playerId)) {
            // Clearing also drops PENDING and LOADED_URLS, so the URL check below cannot match and
            // the URL is downloaded afresh.
            clear(playerId);
        }
        // The model is stored even when the download is skipped below, so a model change for an
        // unchanged URL takes effect without a new fetch.
        MODELS.put(playerId, normalizeModel(model));
        // 已加载或正在加载同样的 URL 则跳过
        if (url.equals(LOADED_URLS.get(playerId)) || url.equals(PENDING.get(playerId))) return;
        // Recording the URL before the thread starts lets register later tell whether this
        // download is still the wanted one.
        PENDING.put(playerId, url);
        Thread thread = new Thread(() -> download(playerId, url), "PlanningMod-Skin");
        // Daemon, so an unfinished download never keeps the JVM from exiting.
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * 直接应用上传的皮肤 PNG 字节数据，客户端本地解码注册。
     * 已有同 UUID 皮肤则替换。
     */
    public static void applyData(UUID playerId, String model, byte[] data) {
        if (playerId == null || data == null || data.length == 0) return;
        // 释放旧贴图后再注册新数据
        clear(playerId);
        MODELS.put(playerId, normalizeModel(model));
        Minecraft.m_91087_().execute(() -> registerData(playerId, data));
    }

    /** 清空全部皮肤（断线时调用）。 */
    public static void clearAll() {
        // Keys are copied to an array first; the later clear calls on the other collections cover
        // players that had only a model or a pending download.
        for (UUID id : LOCATIONS.keySet().toArray(new UUID[0])) {
            clear(id);
        }
        MODELS.clear();
        LOADED_URLS.clear();
        PENDING.clear();
        DATA_SET.clear();
    }

    private static void download(UUID playerId, String url) {
        try {
            byte[] data = readUrl(url);
            NativeImage image = NativeImage.m_85058_(new ByteArrayInputStream(data));
            // The decoded image crosses to the main thread, where register either keeps it or
            // closes it.
            Minecraft.m_91087_().execute(() -> register(playerId, url, image));
        } catch (Exception e) {
            // Dropping the pending URL lets a later apply with the same URL try again; a newer
            // pending URL stays.
            PENDING.remove(playerId, url);
            System.out.println("[Skin] 皮肤下载失败：" + url + " -> " + e);
        }
    }

    private static void register(UUID playerId, String url, NativeImage image) {
        // A cleared or newer pending URL means this result is stale, so the image is closed
        // because nothing will own it.
        if (!url.equals(PENDING.get(playerId))) {
            image.close();
            return;
        }
        // Example: UUID 123e4567-e89b-12d3-a456-426614174000 gives
        // bravirix:skin/123e4567e89b12d3a456426614174000; registerData builds the same name, so
        // each player has one texture slot.
        ResourceLocation location = new ResourceLocation("bravirix",
                "skin/" + playerId.toString().replace("-", ""));
        DynamicTexture texture = new DynamicTexture(image);
        texture.m_117960_(false, false);
        TextureManager textures = Minecraft.m_91087_().m_91097_();
        textures.m_118495_(location, texture);
        LOCATIONS.put(playerId, location);
        LOADED_URLS.put(playerId, url);
        // Removing PENDING last marks the download finished, and LOADED_URLS now makes apply skip
        // this URL.
        PENDING.remove(playerId);
    }

    /** 客户端本地解码注册。 */
    private static void registerData(UUID playerId, byte[] data) {
        try {
            NativeImage image = NativeImage.m_85058_(new ByteArrayInputStream(data));
            ResourceLocation location = new ResourceLocation("bravirix",
                    "skin/" + playerId.toString().replace("-", ""));
            DynamicTexture texture = new DynamicTexture(image);
            texture.m_117960_(false, false);
            TextureManager textures = Minecraft.m_91087_().m_91097_();
            textures.m_118495_(location, texture);
            LOCATIONS.put(playerId, location);
            // Marking the player here lets a later apply with a URL clear the uploaded texture
            // first.
            DATA_SET.add(playerId);
        } catch (Exception e) {
            // On a decode failure nothing is registered, so getModel keeps returning null even
            // though applyData stored a model.
            System.out.println("[Skin] 上传皮肤解析失败：" + e);
        }
    }

    private static void clear(UUID playerId) {
        ResourceLocation location = LOCATIONS.remove(playerId);
        LOADED_URLS.remove(playerId);
        MODELS.remove(playerId);
        PENDING.remove(playerId);
        DATA_SET.remove(playerId);
        if (location != null) {
            // Map entries go at once on the caller's thread, while the TextureManager call for the
            // old location runs on the main thread.
            Minecraft.m_91087_().execute(() -> Minecraft.m_91087_().m_91097_().m_118513_(location));
        }
    }

    private static String normalizeModel(String model) {
        // Any other value, null included, maps to default.
        return "slim".equals(model) ? "slim" : "default";
    }

    private static byte[] readUrl(String url) throws Exception {
        URL target = new URL(url);
        String protocol = target.getProtocol();
        // Only http and https URLs are fetched; anything else fails the same way as a download
        // error.
        if (!"http".equalsIgnoreCase(protocol) && !"https".equalsIgnoreCase(protocol)) {
            throw new IOException("Unsupported protocol: " + protocol);
        }
        HttpURLConnection connection = (HttpURLConnection) target.openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setRequestProperty("User-Agent", "Example-Planning-Mod");
        try (InputStream in = connection.getInputStream()) {
            // A declared length over the limit fails before any body is read; an unknown length
            // (-1) passes on to the read check below.
            if (connection.getContentLengthLong() > MAX_SKIN_BYTES) {
                throw new IOException("Skin too large: " + connection.getContentLengthLong());
            }
            // Reading one byte past the limit finds an oversized body without reading all of it:
            // with 262144 allowed, a 262145-byte result means too large.
            byte[] data = in.readNBytes(MAX_SKIN_BYTES + 1);
            if (data.length > MAX_SKIN_BYTES) {
                throw new IOException("Skin too large");
            }
            return data;
        } finally {
            // Runs whether the read succeeded or threw.
            connection.disconnect();
        }
    }
}
