/*
 * Carries one client-to-server slice of an uploaded image's base64 text, keyed by the upload token
 * and a zero-based index. On the server, handle finds the session that ChatImageUploadPacket
 * registered for the token, appends the slice, and once the session reports itself complete runs
 * finalizeUpload. Finalizing removes the session, rejects empty or over-long text, then either
 * stores the image by hash and answers only the uploader with a silent claim header, or adds it to
 * ImageManager and broadcasts it to every online player.
 */
package com.bravirix.chatimg;

import com.bravirix.clue.ClueImageStore;
import com.bravirix.clue.ClueImageUtil;
import com.bravirix.network.NetworkHandler;

import java.util.Base64;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** C→S，客户端分片上传数据包 */
public class ChatImageChunkPacket {

    /**
     * Upload slice size; ChatImageCommand cuts the text with this value and decode uses it as the
     * read limit, so both must agree. For example, 20000 characters go out as four slices of 6000,
     * 6000, 6000 and 2000.
     */
    public static final int CHUNK_CHARS = 6000;

    private final UUID   token;
    private final int    index;
    private final String chunk;

    public ChatImageChunkPacket(UUID token, int index, String chunk) {
        this.token = token;
        this.index = index;
        this.chunk = chunk;
    }

    public static void encode(ChatImageChunkPacket msg, FriendlyByteBuf buf) {
        buf.writeLong(msg.token.getMostSignificantBits());
        buf.writeLong(msg.token.getLeastSignificantBits());
        buf.m_130130_(msg.index);
        buf.m_130072_(msg.chunk == null ? "" : msg.chunk, CHUNK_CHARS);
    }

    public static ChatImageChunkPacket decode(FriendlyByteBuf buf) {
        return new ChatImageChunkPacket(new UUID(buf.readLong(), buf.readLong()),
                buf.m_130242_(), buf.m_130136_(CHUNK_CHARS));
    }

    public static void handle(ChatImageChunkPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // Packets without a sending player or without a token are ignored.
            if (player == null || msg.token == null) return;

            ChatImageUploadSession session = ChatImageUploadSession.get(msg.token);
            // A slice whose token has no session is dropped without a message, for example one
            // that arrives after its session was finalized or without a header first.
            if (session == null) return;

            session.append(msg.index, msg.chunk);
            if (!session.isComplete()) return;

            finalizeUpload(player, session);
        });
        ctx.get().setPacketHandled(true);
    }

    private static void finalizeUpload(ServerPlayer player, ChatImageUploadSession session) {
        String base64 = session.getAssembledBase64();
        // The session is removed before validation, so a failed upload does not stay in the
        // registry; the session object is still read below for its size, name and claim token.
        ChatImageUploadSession.remove(session.getToken());

        // MAX_BYTES is compared with the length of the base64 text in characters, not with the
        // decoded byte count.
        if (base64 == null || base64.isEmpty() || base64.length() > ChatImageUploadPacket.MAX_BYTES) {
            player.m_213846_(Component.m_237113_("§c聊天图片上传失败：数据不完整"));
            return;
        }

        MinecraftServer server = player.m_20194_();
        if (server == null) return;

        // Silent path: decode, hash the PNG bytes, store the base64 under that hash, and answer
        // only the uploader; any exception on the way is shown to that player instead of being
        // thrown.
        if (session.isSilent()) {
            try {
                byte[] bytes = Base64.getDecoder().decode(base64);
                String hash = ClueImageUtil.hashPng(bytes);
                ClueImageStore.get().put(server, hash, base64);
                NetworkHandler.sendTo(player,
                        ChatImageDataPacket.silentClaim(session.getPlayerName(),
                                session.getWidth(), session.getHeight(),
                                session.getClaimToken()));
            } catch (Exception e) {
                player.m_213846_(Component.m_237113_("§c线索图片入库失败：" + e.getMessage()));
            }
            return;
        }

        // Normal path: the image gets an ImageData entry and its header plus all slices are sent
        // to every online player.
        ImageData data = ImageManager.get().add(session.getPlayerName(),
                base64, session.getWidth(), session.getHeight());
        new ChatImageDataPacket(data).broadcast(server);
    }
}
