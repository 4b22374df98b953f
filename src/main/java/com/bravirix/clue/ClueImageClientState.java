/*
 * Client-side registry that turns pushed clue images into textures. A begin call opens a buffer of
 * empty slots for a hash, each onChunk fills one slot, and when no slot is left empty the parts
 * are joined, Base64-decoded and registered as a dynamic texture under bravirix:clue/<key>. The
 * image's pixel size is cached alongside it. The editor can also register raw PNG bytes directly
 * under generated local keys.
 */
package com.bravirix.clue;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 客户端侧的线索"图片表"：收集来自服务端的 Base64 分片、解码为 PNG 并注册为动态纹理；
 * 同时缓存每张图片的像素尺寸。
 */
public final class ClueImageClientState {

    private static final Logger LOGGER = LoggerFactory.getLogger("ClueImageClientState");

    /** hash → 已注册的 DynamicTexture ResourceLocation。 */
    private static final Map<String, ResourceLocation> TEXTURES = new ConcurrentHashMap<>();
    /** hash → {width, height}。 */
    private static final Map<String, int[]> SIZES = new ConcurrentHashMap<>();
    /** hash → 正在接收的分片缓冲。 */
    private static final Map<String, Pending> PENDING = new ConcurrentHashMap<>();

    private static int localCounter = 0;

    private ClueImageClientState() { }

    /**
     * Receive buffer for one image: a fixed list of totalChunks slots, each starting as an empty
     * string that marks it as not yet received. totalChars only sizes the join buffer.
     */
    private static final class Pending {
        final int totalChunks;
        final int totalChars;
        final List<String> parts = new ArrayList<>();
        Pending(int totalChunks, int totalChars) {
            this.totalChunks = totalChunks; this.totalChars = totalChars;
            for (int i = 0; i < totalChunks; i++) parts.add("");
        }
    }

    // ==================== 查询 ====================

    /** 取某 hash 的纹理；未就绪返回 null。 */
    public static ResourceLocation getTexture(String hash) {
        return hash == null || hash.isEmpty() ? null : TEXTURES.get(hash);
    }

    /** 取某 hash 的像素尺寸 {w,h}；未就绪返回 null。 */
    public static int[] getSize(String hash) {
        return hash == null ? null : SIZES.get(hash);
    }

    // ==================== 分片接收 (来自服务端推送) ====================

    /** 服务端：开始下发一张图片。 */
    public static void begin(String hash, int totalChunks, int totalChars) {
        if (hash == null || hash.isEmpty() || totalChunks <= 0) return;
        // A second begin for the same hash replaces the buffer and discards any slices already
        // received.
        PENDING.put(hash, new Pending(totalChunks, totalChars));
    }

    /** 服务端：下发一个分片；收齐后合并解码并完成某 hash 的纹理注册。 */
    public static void onChunk(String hash, int index, String chunk) {
        if (hash == null || index < 0) return;
        Pending p = PENDING.get(hash);
        // Slices that arrive before begin, or whose index is past the announced count, are
        // dropped.
        if (p == null || index >= p.totalChunks) return;
        p.parts.set(index, chunk == null ? "" : chunk);
        boolean complete = true;
        // Completion means every slot is non-empty, so an empty slice keeps the image pending. A
        // repeated index just overwrites its slot.
        for (String s : p.parts) { if (s.isEmpty()) { complete = false; break; } }
        if (!complete) return;

        // The buffer is removed before decoding, so a failed decode leaves nothing pending for
        // that hash.
        PENDING.remove(hash);
        StringBuilder sb = new StringBuilder(p.totalChars);
        for (String s : p.parts) sb.append(s);
        registerBase64(hash, sb.toString());
    }

    // ==================== 注册纹理 ====================

    /** 用 Base64 PNG 注册某 hash 的纹理。 */
    public static ResourceLocation registerBase64(String key, String base64) {
        // 若已缓存直接返回
        if (TEXTURES.containsKey(key)) return TEXTURES.get(key);
        // A key already in TEXTURES is returned as it is, so an image pushed again on a later
        // login is not decoded twice. A malformed Base64 string is logged and yields null.
        try {
            byte[] bytes = Base64.getDecoder().decode(base64);
            return registerBytes(key, bytes);
        } catch (Exception e) {
            LOGGER.warn("[Clue] 图片注册失败 key={}: {}", key, e.toString());
            return null;
        }
    }

    /** 用原始 PNG 字节注册某 key 的纹理；key 已有纹理时替换（如编辑器预览）。 */
    public static synchronized ResourceLocation registerBytes(String key, byte[] pngBytes) {
        try {
            NativeImage image = NativeImage.m_85058_(new ByteArrayInputStream(pngBytes));
            DynamicTexture texture = new DynamicTexture(image);
            texture.m_117960_(true, false); // 线性过滤
            // The key becomes the texture path, for example bravirix:clue/local/3. Registering the
            // same location again replaces the earlier texture.
            ResourceLocation loc = new ResourceLocation("bravirix", "clue/" + key);
            var tm = Minecraft.m_91087_().m_91097_();
            tm.m_118495_(loc, texture);
            TEXTURES.put(key, loc);
            // The size is stored as {width, height} from the decoded image. If decoding fails,
            // neither map changes.
            SIZES.put(key, new int[]{image.m_84982_(), image.m_85084_()});
            return loc;
        } catch (Exception e) {
            LOGGER.warn("[Clue] 纹理注册失败 key={}: {}", key, e.toString());
            return null;
        }
    }

    /** 把本地图片字节注册为一个唯一临时 key，返回该 key；用于编辑大界面的即时预览。 */
    public static synchronized String registerLocal(byte[] pngBytes) {
        // Keys run local/1, local/2 and so on for the life of the client process, so each preview
        // gets its own texture.
        String key = "local/" + (++localCounter);
        registerBytes(key, pngBytes);
        return key;
    }

    /** 清空全部纹理/状态。 */
    public static synchronized void clearAll() {
        Minecraft mc = Minecraft.m_91087_();
        // Each location is released from the texture manager before the maps are cleared, so later
        // lookups return null until images are pushed again.
        for (Map.Entry<String, ResourceLocation> e : TEXTURES.entrySet()) {
            mc.m_91097_().m_118513_(e.getValue());
        }
        TEXTURES.clear();
        SIZES.clear();
        PENDING.clear();
    }
}
