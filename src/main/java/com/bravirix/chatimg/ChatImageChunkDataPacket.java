/*
 * Carries one slice of an image's base64 text from server to client, tagged with a download token
 * and a zero-based index so the client can put slices of the same image back together. encode
 * writes the token as two longs, then the index, then the slice, and decode reads them back in
 * that order. handle queues the work and hands the slice to ChatImageClientState only when running
 * on the client side.
 */
package com.bravirix.chatimg;

import com.bravirix.chatimg.client.ChatImageClientState;
import com.bravirix.network.NetworkHandler;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** 服务器 → 客户端 分片下载数据包。*/
public class ChatImageChunkDataPacket {

    /**
     * Slice size for downloads, used both by the download session to cut the text and here as the
     * read and write limit, so a slice cut to this size always fits.
     */
    public static final int CHUNK_CHARS = 30000;

    private final UUID   token;
    private final int    index;
    private final String chunk;

    public ChatImageChunkDataPacket(UUID token, int index, String chunk) {
        this.token = token;
        this.index = index;
        this.chunk = chunk;
    }

    public static void encode(ChatImageChunkDataPacket msg, FriendlyByteBuf buf) {
        // The token goes out as its two 64-bit halves, which decode joins again with new
        // UUID(most, least).
        buf.writeLong(msg.token.getMostSignificantBits());
        buf.writeLong(msg.token.getLeastSignificantBits());
        buf.m_130130_(msg.index);
        // A null slice is sent as an empty string, so the receiver never gets null here.
        buf.m_130072_(msg.chunk == null ? "" : msg.chunk, CHUNK_CHARS);
    }

    public static ChatImageChunkDataPacket decode(FriendlyByteBuf buf) {
        // Reads must follow the exact order of encode: token halves, index, then the slice.
        return new ChatImageChunkDataPacket(new UUID(buf.readLong(), buf.readLong()),
                buf.m_130242_(), buf.m_130136_(CHUNK_CHARS));
    }

    public static void handle(ChatImageChunkDataPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
                () -> ChatImageClientState.onChunk(msg.token, msg.index, msg.chunk)));
        ctx.get().setPacketHandled(true);
    }

    public void sendTo(ServerPlayer player) { NetworkHandler.sendTo(player, this); }

    /** 向所有在线玩家发送此分片 */
    public void broadcast(MinecraftServer server) {
        // Sends this same slice packet to each player in the server's player list.
        for (ServerPlayer p : server.m_6846_().m_11314_()) {
            sendTo(p);
        }
    }
}
