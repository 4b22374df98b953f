/*
 * Network message carrying one slice of a Base64 image, identified by the image hash and the slice
 * index. It is decoded in the same field order it is encoded. On receipt the slice is handed, on
 * the main thread, to ClueImageClientState.onChunk, which places it in that hash's buffer.
 */
package com.bravirix.clue;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** 服务端 → 客户端：携带 Base64 图片的一个分片。 */
public class ClueImageChunkPushPacket {
    private final String hash;
    private final int index;
    private final String chunk;

    public ClueImageChunkPushPacket(String hash, int index, String chunk) {
        this.hash = hash; this.index = index; this.chunk = chunk;
    }

    public static void encode(ClueImageChunkPushPacket msg, FriendlyByteBuf buf) {
        buf.m_130072_(msg.hash, 64);
        buf.m_130130_(msg.index);
        // A null slice is sent as an empty string. The length cap equals CHUNK_CHARS, the largest
        // slice the login handler cuts.
        buf.m_130072_(msg.chunk == null ? "" : msg.chunk, ClueImagePushPacket.CHUNK_CHARS);
    }

    public static ClueImageChunkPushPacket decode(FriendlyByteBuf buf) {
        return new ClueImageChunkPushPacket(buf.m_130136_(64), buf.m_130242_(), buf.m_130136_(ClueImagePushPacket.CHUNK_CHARS));
    }

    public static void handle(ClueImageChunkPushPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClueImageClientState.onChunk(msg.hash, msg.index, msg.chunk)));
        ctx.get().setPacketHandled(true);
    }
}
