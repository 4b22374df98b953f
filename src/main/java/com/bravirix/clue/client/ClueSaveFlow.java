/*
 * Uploads a rendered PNG as base64 chunks, then, once the claim callback fires, asks the server to
 * craft the clue item by hash. State is static and global: save, the claim callback and
 * tickTimeout share uploading, uploadStartMs and activeClaim. The uploading flag blocks
 * overlapping saves, and tickTimeout clears it after 60 s without a reply.
 */
package com.bravirix.clue.client;

import com.bravirix.chatimg.ChatImageChunkPacket;
import com.bravirix.chatimg.ChatImageUploadPacket;
import com.bravirix.chatimg.client.ChatImageClientState;
import com.bravirix.clue.ClueImageClientState;
import com.bravirix.clue.ClueImageUtil;
import com.bravirix.clue.CraftCluePacket;
import com.bravirix.network.NetworkHandler;

import java.util.Base64;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;

/**
 * 出图 → 保存 的流程。
 *
 * 单飞锁 + 超时：上传在途时新保存直接拒绝（无任何副作用：不登记纹理、不发字节），
 * 避免两张图的进度混淆、复用旧 claim。超过 60s 未收到回执则自动复位。
 */
public final class ClueSaveFlow {
    private ClueSaveFlow() {}

    /** 每个分块包携带的 base64 字符数。 */
    public static final int CHUNK_CHARS = 6000;
    private static final long TIMEOUT_MS = 60_000L;

    private static volatile boolean uploading = false;
    private static long uploadStartMs = 0L;
    private static UUID activeClaim = null;

    public static boolean isUploading() { return uploading; }

    /**
     * 执行保存。失败回调：单飞冲突 / 图片过大 / 未进入游戏世界。
     * 成功后才向服务端发 CraftCluePacket（hash + 属性）。
     */
    public static void save(byte[] png, int w, int h,
                            String name, List<String> lore, boolean glint, List<String> enchants,
                            Callback cb) {
        if (uploading) {
            cb.onError("上一次上传尚未完成，请稍候");
            return;
        }
        String hash = ClueImageUtil.hashPng(png);
        String base64 = Base64.getEncoder().encodeToString(png);
        ClueImageClientState.registerBytes(hash, png);   // 客户端绑定，UI 立即可见
        // The limit counts base64 characters (8×1024×1024), which run about a third longer than
        // the PNG bytes.
        if (base64.length() > 8388608) {
            cb.onError("图片过大（base64 超过 8MB），请缩小画布或图层");
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) { cb.onError("需要连接游戏世界后才能保存"); return; }

        // Ceiling division with at least one chunk; e.g. 13000 characters give 3 chunks covering
        // 0–6000, 6000–12000 and 12000–13000, and an empty string still sends one empty chunk.
        int totalChunks = Math.max(1, (base64.length() + CHUNK_CHARS - 1) / CHUNK_CHARS);
        UUID claim = UUID.randomUUID();   // 每次新鲜 claim，复用旧 claim 由单飞锁杜绝
        uploading = true;
        uploadStartMs = System.currentTimeMillis();
        activeClaim = claim;
        cb.onStage("正在上传…");

        // The callback is registered before any packet is sent, so it is in place whenever the
        // server answers. It releases the lock before requesting the craft.
        ChatImageClientState.registerClaim(claim, tok -> {
            // 服务端已入库：claim 唤醒即成功
            uploading = false;
            activeClaim = null;
            NetworkHandler.sendToServer(new CraftCluePacket(hash, name, lore, glint, enchants));
            cb.onSuccess();
        });

        NetworkHandler.sendToServer(new ChatImageUploadPacket(
                claim, mc.f_91074_.m_36316_().getName(), totalChunks, base64.length(), w, h, true, claim));
        for (int i = 0; i < totalChunks; i++) {
            int from = i * CHUNK_CHARS;
            int to = Math.min(base64.length(), from + CHUNK_CHARS);
            NetworkHandler.sendToServer(
                    new ChatImageChunkPacket(claim, i, base64.substring(from, to)));
        }
    }

    /** 客户端 tick 调用：超时复位（服务端无回执/包丢失时不卡死）。 */
    public static void tickTimeout(Consumer<String> onError) {
        // Must be called regularly. It fires once per stuck upload because it clears uploading,
        // and it cancels the claim that save registered.
        if (uploading && System.currentTimeMillis() - uploadStartMs > TIMEOUT_MS) {
            uploading = false;
            if (activeClaim != null) { ChatImageClientState.cancelClaim(activeClaim); activeClaim = null; }
            onError.accept("上传超时：未收到服务端入库回执");
        }
    }

    public interface Callback {
        void onStage(String stage);
        void onSuccess();
        void onError(String msg);
    }
}
