/*
 * Client-to-server header that opens an image upload: token, player name, slice and character
 * counts, dimensions, a silent flag and an optional claim token. handle checks the counts and
 * dimensions against the limits below and, if they pass, opens a ChatImageUploadSession under the
 * token for ChatImageChunkPacket slices to fill. The session's owner is taken from the sending
 * player's profile; the packet's playerName field is written and read but not used by handle. A
 * silent upload is stored by hash and answered only to its uploader instead of being broadcast.
 */
package com.bravirix.chatimg;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * C → S 首块。
 * <p>声明：我要发一张图，长 {@code totalChars} 字符，分 {@code totalChunks} 块。
 * 服务器校验通过后在 {@link ChatImageUploadSession} 里注册，等待 {@link ChatImageChunkPacket} 分片陆续到齐再入库。
 */
public class ChatImageUploadPacket {

    // ======== 边界 ========
    public static final int MAX_BYTES = 8 * 1024 * 1024; // base64 总长度（原始字节约 ×0.75）
    /**
     * Largest width or height accepted, matching the client command's own check.
     */
    public static final int MAX_DIM     = 4096;
    /**
     * At the 6000 characters per slice that the client command uses, 512 slices cover at most 512
     * × 6000 = 3,072,000 characters.
     */
    public static final int MAX_CHUNKS  = 512;

    private final UUID   token;
    private final String playerName;
    private final int    totalChunks;
    private final int    totalChars;
    private final int    width;
    private final int    height;
    private final boolean silent;    // true: 放入 ClueImageStore，不广播
    /**
     * Optional; it is passed into the session and returned to the uploader in the silent claim
     * header, and it crosses the wire behind a presence flag.
     */
    private final UUID   claimToken;

    public ChatImageUploadPacket(UUID token, String playerName,
                                 int totalChunks, int totalChars, int width, int height) {
        this(token, playerName, totalChunks, totalChars, width, height, false, null);
    }

    public ChatImageUploadPacket(UUID token, String playerName,
            int totalChunks, int totalChars, int width, int height,
            boolean silent, UUID claimToken) {
        this.token = token;
        this.playerName = playerName;
        this.totalChunks = totalChunks;
        this.totalChars = totalChars;
        this.width = width;
        this.height = height;
        this.silent = silent;
        this.claimToken = claimToken;
    }

    public static void encode(ChatImageUploadPacket msg, FriendlyByteBuf buf) {
        buf.writeLong(msg.token.getMostSignificantBits());
        buf.writeLong(msg.token.getLeastSignificantBits());
        // The 64-character limit on the name must match the one in decode.
        buf.m_130072_(msg.playerName, 64);
        buf.m_130130_(msg.totalChunks);
        buf.m_130130_(msg.totalChars);
        buf.m_130130_(msg.width);
        buf.m_130130_(msg.height);
        buf.writeBoolean(msg.silent);
        buf.writeBoolean(msg.claimToken != null);
        if (msg.claimToken != null) {
            buf.writeLong(msg.claimToken.getMostSignificantBits());
            buf.writeLong(msg.claimToken.getLeastSignificantBits());
        }
    }

    public static ChatImageUploadPacket decode(FriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so the reads inside this call happen in the same
        // order encode wrote the fields, including the presence flag before the optional claim
        // token.
        return new ChatImageUploadPacket(new UUID(buf.readLong(), buf.readLong()),
                buf.m_130136_(64), buf.m_130242_(), buf.m_130242_(), buf.m_130242_(), buf.m_130242_(),
                buf.readBoolean(),
                buf.readBoolean() ? new UUID(buf.readLong(), buf.readLong()) : null);
    }

    public static void handle(ChatImageUploadPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // A packet without a sending player is ignored.
            if (player == null) return;

            // A header passes only with a token, 1 to 512 slices, 1 to MAX_BYTES characters and
            // both sides between 1 and 4096; for example 600 slices or a width of 5000 is refused.
            if (msg.token == null
                    || msg.totalChunks <= 0 || msg.totalChunks > MAX_CHUNKS
                    || msg.totalChars <= 0 || msg.totalChars > MAX_BYTES
                    || msg.width <= 0 || msg.height <= 0
                    || msg.width > MAX_DIM || msg.height > MAX_DIM) {
                player.m_213846_(Component.m_237113_("§c聊天图片无效或过大"));
                return;
            }

            // The owner comes from the sender's profile, so a header cannot claim another player's
            // name.
            String owner = player.m_36316_().getName();
            ChatImageUploadSession session = ChatImageUploadSession.create(
                    msg.token, owner, msg.width, msg.height,
                    msg.totalChunks, msg.silent, msg.claimToken);
            // When no session can be created the player is told to retry; slices sent for this
            // token are then dropped by ChatImageChunkPacket since no session exists.
            if (session == null) {
                player.m_213846_(Component.m_237113_("§c聊天图片上传失败，请稍后再试"));
            }
        });
        // The packet is marked handled right away, while the queued work runs later.
        ctx.get().setPacketHandled(true);
    }
}
