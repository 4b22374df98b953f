/*
 * Opens an upload session on the server after checking the client's announced type, file name,
 * byte size and chunk count. The checks run in order inside the enqueued task. The first failure
 * sends the player a red message and returns without creating a session. Only when every check
 * passes does AudioUploadSession.start register the session that AudioUploadChunkPacket then
 * fills.
 */
package com.bravirix.audio;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class AudioUploadStartPacket {

    /**
     * This byte picks music or sound-effect storage in AudioUploadChunkPacket.finalizeUpload; any
     * other value is rejected.
     */
    public static final byte TYPE_MUSIC = 0;
    public static final byte TYPE_SOUND_EFFECT = 1;

    private static final int MAX_FILE_NAME_LENGTH = 256;
    /**
     * 64 × 1024 × 1024 = 67,108,864 bytes.
     */
    private static final long MAX_FILE_SIZE = 64L * 1024 * 1024;
    private static final int CHUNK_SIZE = 30000;
    private static final int MAX_CHUNKS = 2246;

    private final byte type;
    private final String fileName;
    private final int totalChunks;
    private final int totalBytes;

    public AudioUploadStartPacket(byte type, String fileName, int totalChunks, int totalBytes) {
        this.type = type;
        this.fileName = fileName;
        this.totalChunks = totalChunks;
        this.totalBytes = totalBytes;
    }

    public static void encode(AudioUploadStartPacket msg, FriendlyByteBuf buf) {
        buf.writeByte(msg.type);
        buf.m_130072_(msg.fileName, MAX_FILE_NAME_LENGTH);
        buf.m_130130_(msg.totalChunks);
        buf.m_130130_(msg.totalBytes);
    }

    /**
     * decode must read type, name, chunk count and byte count in exactly the order encode writes
     * them.
     */
    public static AudioUploadStartPacket decode(FriendlyByteBuf buf) {
        return new AudioUploadStartPacket(
                buf.readByte(),
                buf.m_130136_(MAX_FILE_NAME_LENGTH),
                buf.m_130242_(),
                buf.m_130242_()
        );
    }

    public static void handle(AudioUploadStartPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            // A player who fails the m_20310_(2) check is refused before any other field is
            // examined.
            if (!player.m_20310_(2)) {
                player.m_213846_(Component.m_237113_("§c上传音频需要管理员（OP）权限"));
                return;
            }

            if (msg.type != TYPE_MUSIC && msg.type != TYPE_SOUND_EFFECT) {
                player.m_213846_(Component.m_237113_("§c未知上传类型"));
                return;
            }

            if (msg.fileName == null || msg.fileName.trim().isEmpty()) {
                player.m_213846_(Component.m_237113_("§c文件名无效"));
                return;
            }

            // Only the extension is checked here; the content is sniffed later, once all bytes
            // have arrived.
            if (!AudioFormats.hasSupportedExtension(msg.fileName)) {
                player.m_213846_(Component.m_237113_(
                        "§c不支持的文件格式：" + msg.fileName + "§c（支持 "
                                + AudioFormats.supportedListText() + "）"));
                return;
            }

            if (msg.totalBytes <= 0 || msg.totalBytes > MAX_FILE_SIZE) {
                player.m_213846_(Component.m_237113_("§c文件大小无效（上限 64MB）"));
                return;
            }

            // totalChunks must lie in 1..MAX_CHUNKS, and the session finishes after that many
            // non-empty chunks.
            if (msg.totalChunks <= 0 || msg.totalChunks > MAX_CHUNKS) {
                player.m_213846_(Component.m_237113_("§c分块数无效"));
                return;
            }

            AudioUploadSession.start(player.m_20148_(), msg.type, msg.fileName, msg.totalChunks, msg.totalBytes);
        });
        ctx.get().setPacketHandled(true);
    }
}
