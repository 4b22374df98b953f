/*
 * Network header sent before the slices of one image, carrying its hash, slice count and total
 * character count. On the client it calls ClueImageClientState.begin on the main thread to open
 * the receive buffer that later ClueImageChunkPushPacket slices fill.
 */
package com.bravirix.clue;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** 服务端 → 客户端：通知一张图片的分片总数与总字符数。 */
public class ClueImagePushPacket {
    /** 单个分片最大字符数。 */
    public static final int CHUNK_CHARS = 6000;

    private final String hash;
    private final int totalChunks;
    private final int totalChars;

    public ClueImagePushPacket(String hash, int totalChunks, int totalChars) {
        this.hash = hash; this.totalChunks = totalChunks; this.totalChars = totalChars;
    }

    public static void encode(ClueImagePushPacket msg, FriendlyByteBuf buf) {
        buf.m_130072_(msg.hash, 64);
        // Both counts are written as var-ints and read back in the same order: slice count, then
        // character count.
        buf.m_130130_(msg.totalChunks);
        buf.m_130130_(msg.totalChars);
    }

    public static ClueImagePushPacket decode(FriendlyByteBuf buf) {
        // The 64-character hash cap fits a SHA-256 hex digest from ClueImageUtil.hashPng.
        return new ClueImagePushPacket(buf.m_130136_(64), buf.m_130242_(), buf.m_130242_());
    }

    public static void handle(ClueImagePushPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClueImageClientState.begin(msg.hash, msg.totalChunks, msg.totalChars)));
        ctx.get().setPacketHandled(true);
    }
}
