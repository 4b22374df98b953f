/*
 * Holds the client's copy of chat images and turns incoming network pieces into textures and chat
 * lines. onMeta opens a pending entry keyed by upload token. onChunk fills that entry and, once
 * every index is present and the character total matches, passes the joined base64 to onData.
 * onData stores the image once, decodes it into a GPU texture and posts a placeholder chat line
 * carrying the [XQIMG:id] tag that the renderer later looks for. Claim callbacks registered
 * through registerClaim are fired from onMeta, and all state lives in static concurrent maps that
 * release and clearAll empty together with their textures.
 */
package com.bravirix.chatimg.client;

import com.bravirix.chatimg.ImageData;
import com.mojang.blaze3d.platform.NativeImage;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 客户端图片状态：分片重组、ImageData 存储、纹理注册。
 *
 * <p>本类提供线程安全的图片容器及 {@link DynamicTexture} 注册/释放能力。
 */
public final class ChatImageClientState {
    private static final Logger LOGGER = LoggerFactory.getLogger("ChatImageClientState");
    /** 聊天行中提取 image id 的标识前缀（[XQIMG:id]） */
    public static final String TAG_PREFIX = "[XQIMG:";
    /** 聊天行中提取 image id 的标识后缀 */
    public static final String TAG_SUFFIX = "]";

    public static final int MAX_THUMBNAIL = 180;

    /**
     * Keyed by image id; the presence of an entry is what onData uses to decide that an image was
     * already handled.
     */
    private static final Map<Integer, ImageData> IMAGES = new ConcurrentHashMap<>();
    private static final Map<Integer, ResourceLocation> TEXTURE_LOCATION = new ConcurrentHashMap<>();
    /** 存放纹理实际像素尺寸 [width, height]，用于 blit 渲染 */
    private static final Map<Integer, int[]> TEXTURE_SIZE = new ConcurrentHashMap<>();
    /**
     * Reassembly buffers keyed by upload token, not image id; an entry leaves when all chunks
     * arrive or when a new meta for the same token replaces it.
     */
    private static final Map<UUID, PendingImage> PENDING = new ConcurrentHashMap<>();
    /**
     * One-shot callbacks keyed by claim token; onMeta removes the entry before invoking it, so
     * each callback runs at most once.
     */
    private static final Map<UUID, Consumer<UUID>> CLAIMS = new ConcurrentHashMap<>();

    private ChatImageClientState() {}

    public static void registerClaim(UUID claimToken, Consumer<UUID> onClaimed) {
        if (claimToken == null || onClaimed == null) return;
        // A later registration with the same token replaces the earlier callback.
        CLAIMS.put(claimToken, onClaimed);
    }

    public static void cancelClaim(UUID claimToken) {
        if (claimToken == null) return;
        CLAIMS.remove(claimToken);
    }

    // ── 重组状态 ──────────────────────────────────────────────

    private static final class PendingImage {
        final int id;
        final String ownerName;
        final int totalChunks;
        /**
         * Expected length of the joined base64 string, compared with the sum of the part lengths
         * before assembly.
         */
        final int totalChars;
        final int width;
        final int height;
        /**
         * Indexed by chunk position; its size compared with totalChunks is the completion test.
         */
        final Map<Integer, String> parts = new HashMap<>();

        PendingImage(int id, String ownerName, int totalChunks, int totalChars, int width, int height) {
            this.id = id;
            this.ownerName = ownerName;
            this.totalChunks = totalChunks;
            this.totalChars = totalChars;
            this.width = width;
            this.height = height;
        }
    }

    /** 收到元数据：先触发已注册的认领回调；非静默时开始新一轮重组。 */
    public static void onMeta(int id, String ownerName, UUID token, int totalChunks, int totalChars, int width, int height, boolean silent, UUID claimToken) {
        // 先处理 claim，确保静默缓存也能被认领
        if (claimToken != null) {
            // Removing before accept means a repeated meta with the same claim token finds nothing
            // and cannot fire the callback again.
            Consumer<UUID> cb = CLAIMS.remove(claimToken);
            if (cb != null) cb.accept(claimToken);
        }
        if (silent) return; // 静默缓存不走下载流程
        // Invalid metas are dropped only after the claim step, so a claim can still fire when no
        // download follows.
        if (token == null || totalChunks <= 0 || id <= 0) return;
        // A second meta for a token that is already pending discards the old buffer and any stored
        // image with the old id, restarting reassembly.
        PendingImage old = PENDING.remove(token);
        if (old != null) {
            IMAGES.remove(old.id);
        }
        PENDING.put(token, new PendingImage(id, ownerName, totalChunks, totalChars, width, height));
    }

    /** 收到分片，组装完成后 commit。 */
    public static void onChunk(UUID token, int index, String chunk) {
        if (token == null || index < 0) return;
        PendingImage p = PENDING.get(token);
        if (p == null) return;
        if (index >= p.totalChunks) {
            LOGGER.warn("[ChatImg] 收到越界分块 id={} index={} total={}", p.id, index, p.totalChunks);
            return;
        }
        if (chunk == null || chunk.isEmpty()) {
            // An empty chunk clears that index, so the part has to be resent before the image can
            // complete.
            p.parts.remove(index);
        } else {
            p.parts.put(index, chunk);
        }
        // 检查是否完成
        if (p.parts.size() < p.totalChunks) return;
        // 组装
        PENDING.remove(token);
        // The pending entry was removed just above, so a failed length check drops the whole
        // upload and later chunks for this token are ignored. For example, totalChars 10 with
        // parts of 4 and 5 sums to 9 and is rejected.
        long actualChars = 0;
        for (String part : p.parts.values()) actualChars += part.length();
        if (actualChars != p.totalChars) {
            LOGGER.warn("[ChatImg] id={} 分块长度不符 expected={} actual={}", p.id, p.totalChars, actualChars);
            return;
        }
        StringBuilder sb = new StringBuilder(p.totalChars);
        // Every index 0..totalChunks-1 is present here, because parts holds totalChunks distinct
        // keys and each was range-checked.
        for (int i = 0; i < p.totalChunks; i++) sb.append(p.parts.get(i));
        String fullBase64 = sb.toString();
        onData(new ImageData(p.id, p.ownerName, fullBase64, p.width, p.height));
    }

    /** 收到图片数据，存入容器并注册 GPU 纹理，然后在聊天栏发送图片占位行。 */
    public static void onData(ImageData data) {
        // A null or empty payload stores nothing.
        if (data == null || data.getBase64() == null || data.getBase64().isEmpty()) {
            return;
        }
        // 重复数据不再处理纹理，只由首个到达者注册并注入聊天栏一次
        boolean firstTime = IMAGES.putIfAbsent(data.getId(), data) == null;
        if (!firstTime) return;
        // Texture failures are caught inside registerTexture, so the image stays stored and the
        // line is still posted; the renderer then shows its loading label because no texture
        // location exists.
        registerTexture(data);

        Minecraft mc = Minecraft.m_91087_();
        // Without these two client objects there is no chat to post into; the image stays stored
        // and its texture stays registered.
        if (mc.f_91074_ == null || mc.f_91065_ == null) {
            return;
        }
        // 在聊天栏发送图片占位消息：发送者名字 + 空行 + [XQIMG:id]
        // 空行数量由缩略图高度 / 聊天框当前行高（含间距）动态决定，保证上下不相互覆盖。
        int[] thumb = ChatImageRenderer.thumbSize(data);
        int fontH = mc.f_91062_.f_92713_;                       // MC 字符高度（全尺寸）
        double lineSpacing = mc.f_91066_.m_232101_().m_231551_(); // 聊天行间距
        int lineHeight = (int) (fontH * (1.0 + lineSpacing));     // 实际逻辑行高
        // Example: a thumbnail 48 tall with font height 9 and spacing 0 gives lineHeight 9 and
        // ceil(48/9) = 6 blank lines.
        int extraLines = lineHeight > 0 ? (int) Math.ceil(thumb[1] / (double) lineHeight) : 0;
        StringBuilder body = new StringBuilder();
        // The owner line and blank lines reserve space above the tag, because the renderer draws
        // the thumbnail with its bottom at the top of the tag line.
        body.append('<').append(data.getOwnerName()).append('>').append('\n');
        for (int i = 0; i < extraLines; i++) body.append('\n');
        // The tag is a separate, unstyled component after the gray body; extractImageId finds it
        // in the plain text of whichever wrapped line holds it.
        Component imageLine = Component.m_237113_(body.toString())
                .m_130940_(ChatFormatting.GRAY)
                .m_7220_(Component.m_237113_(TAG_PREFIX + data.getId() + TAG_SUFFIX));
        mc.f_91065_.m_93076_().m_93785_(imageLine);
    }

    public static ImageData get(int id) {
        return IMAGES.get(id);
    }

    public static boolean contains(int id) {
        return IMAGES.containsKey(id);
    }

    public static int imagesSize() {
        return IMAGES.size();
    }

    /** 释放单张图片的数据与纹理。 */
    public static void release(int id) {
        // Removes the data, size and location entries, and frees a GPU texture only if one was
        // registered; an unknown id changes nothing.
        IMAGES.remove(id);
        TEXTURE_SIZE.remove(id);
        ResourceLocation loc = TEXTURE_LOCATION.remove(id);
        if (loc != null) {
            releaseTexture(loc);
        }
    }

    public static void clearAll() {
        // Pending buffers are dropped, but callbacks registered in CLAIMS are left in place.
        PENDING.clear();
        // Textures are freed before the location map is cleared, because the stored locations are
        // needed to find them.
        for (ResourceLocation loc : TEXTURE_LOCATION.values()) {
            releaseTexture(loc);
        }
        IMAGES.clear();
        TEXTURE_LOCATION.clear();
        TEXTURE_SIZE.clear();
    }

    /** 获取已注册的纹理资源位置；若图片尚未解码注册则返回 null。 */
    public static ResourceLocation textureLocation(int id) {
        return TEXTURE_LOCATION.get(id);
    }

    /** 获取已注册纹理的像素宽度；若未注册则返回 -1。 */
    public static int textureWidth(int id) {
        int[] s = TEXTURE_SIZE.get(id);
        return s == null ? -1 : s[0];
    }

    /** 获取已注册纹理的像素高度；若未注册则返回 -1。 */
    public static int textureHeight(int id) {
        int[] s = TEXTURE_SIZE.get(id);
        return s == null ? -1 : s[1];
    }

    // ── 内部实现 ──────────────────────────────────────────────

    private static void releaseTexture(ResourceLocation loc) {
        try {
            // Any exception while freeing is swallowed, so release and clearAll go on with the
            // remaining entries.
            Minecraft.m_91087_().m_91097_().m_118513_(loc);
        } catch (Exception ignored) {
        }
    }

    private static void registerTexture(ImageData data) {
        try {
            // Malformed base64 throws here and lands in the outer catch, leaving no texture for
            // this id.
            byte[] png = Base64.getDecoder().decode(data.getBase64());
            ResourceLocation loc = new ResourceLocation("bravirix", "chatimg/" + data.getId());
            NativeImage image;
            try {
                image = NativeImage.m_85058_(new ByteArrayInputStream(png));
            } catch (Exception ignored) {
                // NativeImage 解析失败时用 ImageIO 兜底
                BufferedImage bi = ImageIO.read(new ByteArrayInputStream(png));
                if (bi == null) throw new IOException("无法解析聊天图片 (id=" + data.getId() + ")");
                image = convertAwtToNative(bi);
            }
            // 剪贴板来源的图片有时 alpha 全为 0，导致渲染全透明。
            // 若整幅图全为全透明，强制设为不透明。
            normalizeAlpha(image, data.getId());
            DynamicTexture dynamicTexture = new DynamicTexture(image);
            dynamicTexture.m_117960_(true, true);
            TextureManager tm = Minecraft.m_91087_().m_91097_();
            tm.m_118495_(loc, dynamicTexture);
            // The location is recorded only after the texture manager has accepted the texture, so
            // textureLocation returns null for images that failed to decode.
            TEXTURE_LOCATION.put(data.getId(), loc);
            // 使用 image 的实际解码尺寸（而非 data 的宽高）
            TEXTURE_SIZE.put(data.getId(), new int[]{image.m_84982_(), image.m_85084_()});
        } catch (Exception e) {
            System.out.println("[ChatImage] 纹理注册失败 id=" + data.getId() + ": " + e);
        }
    }

    /** 若图片所有像素的 alpha 均为 0（全透明），强制全部设为不透明。 */
    private static void normalizeAlpha(NativeImage image, int id) {
        // The scan stops at the first pixel with non-zero alpha; only a fully transparent image is
        // rewritten, setting the top byte of each pixel to 0xFF while keeping its colour bytes.
        int w = image.m_84982_(), h = image.m_85084_();
        boolean anyOpaque = false;
        for (int y = 0; y < h && !anyOpaque; y++)
            for (int x = 0; x < w; x++)
                if ((image.m_84985_(x, y) >>> 24) != 0) { anyOpaque = true; break; }
        if (anyOpaque) return;
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                image.m_84988_(x, y, image.m_84985_(x, y) | 0xFF000000);
        LOGGER.warn("[ChatImg] id={} 剪贴板图片 alpha 全为 0，已强制不透明", id);
    }

    /**
     * 将 AWT {@link BufferedImage} 转换为 {@link NativeImage}。
     *
     * <p>像素格式：{@code NativeImage} 使用 ABGR（与 OpenGL RGBA 字节序一致），
     * 而 {@code BufferedImage.getRGB()} 返回 ARGB。此处手动重排通道顺序。
     */
    private static NativeImage convertAwtToNative(BufferedImage awt) {
        int w = awt.getWidth(), h = awt.getHeight();
        NativeImage ni = new NativeImage(w, h, false);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int argb = awt.getRGB(x, y);
                // Example: ARGB 0x80FF2010 becomes 0x801020FF; red and blue swap places while
                // alpha and green stay put.
                int a = (argb >> 24) & 0xFF;
                int r = (argb >> 16) & 0xFF;
                int g = (argb >> 8) & 0xFF;
                int b = argb & 0xFF;
                // NativeImage (RGBA) → 存储为 ABGR: A[31:24] B[23:16] G[15:8] R[7:0]
                ni.m_84988_(x, y, (a << 24) | (b << 16) | (g << 8) | r);
            }
        }
        return ni;
    }
}
