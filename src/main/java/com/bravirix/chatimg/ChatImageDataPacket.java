/*
 * Server-to-client header for one image download: image id, owner name, download token, slice and
 * character counts, dimensions, and a silent flag with an optional claim token. The server-side
 * constructor creates a ChatImageDownloadSession that cuts the image's base64 into CHUNK_CHARS
 * slices. broadcast then sends each online player this header followed by all slices as
 * ChatImageChunkDataPacket under the same token, and removes the session afterwards. silentClaim
 * builds a header with no slices that is sent only to the uploader. On the client, handle passes
 * every field to ChatImageClientState.onMeta.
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

/** S→C  首块 */
public class ChatImageDataPacket {

    /**
     * Shares the download slice size, so the session cuts slices that fit the read limit of
     * ChatImageChunkDataPacket.
     */
    public static final int CHUNK_CHARS = ChatImageChunkDataPacket.CHUNK_CHARS;

    private final int    id;
    private final String ownerName;
    private final UUID   token;
    private final int    totalChunks;
    private final int    totalChars;
    private final int    width;
    private final int    height;
    private final boolean silent;
    private final UUID   claimToken;

    /** 服务器端构造器 */
    public ChatImageDataPacket(ImageData data) {
        this.id = data.getId();
        this.ownerName = data.getOwnerName();
        this.width = data.getWidth();
        this.height = data.getHeight();
        // create returns null for empty data or when its session limit is reached; then a random
        // token with zero counts is used, and broadcast sends nothing since no session exists
        // under that token.
        ChatImageDownloadSession session = ChatImageDownloadSession.create(data, CHUNK_CHARS);
        if (session != null) {
            this.token = session.getToken();
            this.totalChunks = session.getTotalChunks();
            this.totalChars = session.getTotalChars();
        } else {
            this.token = UUID.randomUUID();
            this.totalChunks = 0;
            this.totalChars = 0;
        }
        this.silent = false;
        this.claimToken = null;
    }

    public static ChatImageDataPacket silentClaim(String ownerName, int width, int height,
            UUID claimToken) {
        // A silent claim has id 0, a random token no session uses, zero slices and zero
        // characters; only the size, owner and claim token carry information.
        return new ChatImageDataPacket(0, ownerName, UUID.randomUUID(), 0, 0, width, height, true, claimToken);
    }

    /**
     * Shorthand for a normal header: not silent and without a claim token.
     */
    ChatImageDataPacket(int id, String ownerName, UUID token,
                        int totalChunks, int totalChars, int width, int height) {
        this(id, ownerName, token, totalChunks, totalChars, width, height, false, null);
    }

    ChatImageDataPacket(int id, String ownerName, UUID token,
                        int totalChunks, int totalChars, int width, int height,
                        boolean silent, UUID claimToken) {
        this.id = id;
        this.ownerName = ownerName;
        this.token = token;
        this.totalChunks = totalChunks;
        this.totalChars = totalChars;
        this.width = width;
        this.height = height;
        this.silent = silent;
        this.claimToken = claimToken;
    }

    public static void encode(ChatImageDataPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.id);
        // The 64-character limit on the owner name must match the one in decode.
        buf.m_130072_(msg.ownerName, 64);
        buf.writeLong(msg.token.getMostSignificantBits());
        buf.writeLong(msg.token.getLeastSignificantBits());
        buf.m_130130_(msg.totalChunks);
        buf.m_130130_(msg.totalChars);
        buf.m_130130_(msg.width);
        buf.m_130130_(msg.height);
        buf.writeBoolean(msg.silent);
        // The claim token is optional, so a presence flag comes first and the two longs follow
        // only when it is set; decode reads the flag before deciding to read them.
        buf.writeBoolean(msg.claimToken != null);
        if (msg.claimToken != null) {
            buf.writeLong(msg.claimToken.getMostSignificantBits());
            buf.writeLong(msg.claimToken.getLeastSignificantBits());
        }
    }

    /**
     * Fields are read in exactly the order encode writes them.
     */
    public static ChatImageDataPacket decode(FriendlyByteBuf buf) {
        int id = buf.readInt();
        String owner = buf.m_130136_(64);
        UUID token = new UUID(buf.readLong(), buf.readLong());
        int totalChunks = buf.m_130242_();
        int totalChars = buf.m_130242_();
        int width = buf.m_130242_();
        int height = buf.m_130242_();
        boolean silent = buf.readBoolean();
        UUID claimToken = buf.readBoolean()
                ? new UUID(buf.readLong(), buf.readLong())
                : null;
        return new ChatImageDataPacket(id, owner, token, totalChunks, totalChars,
                width, height, silent, claimToken);
    }

    public static void handle(ChatImageDataPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The work runs on the queued task and only on the client side, so a dedicated server
        // never touches client classes.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
                () -> ChatImageClientState.onMeta(msg.id, msg.ownerName, msg.token,
                        msg.totalChunks, msg.totalChars, msg.width, msg.height,
                        msg.silent, msg.claimToken)));
        ctx.get().setPacketHandled(true);
    }

    /** 向所有在线玩家发送元数据及全部分片，然后释放下载会话 */
    public void broadcast(MinecraftServer server) {
        // Nothing is sent when the session is missing, for example on a second broadcast after the
        // first removed it, or after the constructor fell back to a random token.
        ChatImageDownloadSession session = ChatImageDownloadSession.get(token);
        if (session == null) return;
        for (ServerPlayer p : server.m_6846_().m_11314_()) {
            NetworkHandler.sendTo(p, this);
            // Each player gets the header before its slices; the loop ends early if getChunk
            // returns null past the end of the text.
            for (int i = 0; i < session.getTotalChunks(); i++) {
                String chunk = session.getChunk(i);
                if (chunk == null) break;
                NetworkHandler.sendTo(p,
                        new ChatImageChunkDataPacket(token, i, chunk));
            }
        }
        // The session is removed after all players are served, even when no player is online, so
        // the slices cannot be sent again under this token.
        ChatImageDownloadSession.remove(token);
    }
}
