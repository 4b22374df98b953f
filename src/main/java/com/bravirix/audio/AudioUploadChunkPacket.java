/*
 * Carries one slice of an upload's bytes from client to server. handle appends it to the session
 * that AudioUploadStartPacket opened under the same player UUID and file name. Once every chunk
 * has arrived, finalizeUpload checks the target path and content, writes into the music or
 * sound-effect directory chosen by the session type, adds a config entry, broadcasts the list and
 * reports to the player. Every finalize path ends by removing the session.
 */
package com.bravirix.audio;

import com.bravirix.music.MusicConfig;
import com.bravirix.music.MusicListPacket;
import com.bravirix.music.MusicManager;
import com.bravirix.soundeffect.SoundEffectConfig;
import com.bravirix.soundeffect.SoundEffectListPacket;
import com.bravirix.soundeffect.SoundEffectManager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class AudioUploadChunkPacket {

    /**
     * Passed as the bound when decoding data; AudioUploadStartPacket declares the same value.
     */
    private static final int CHUNK_SIZE = 30000;

    private final String fileName;
    private final int index;
    private final byte[] data;

    public AudioUploadChunkPacket(String fileName, int index, byte[] data) {
        this.fileName = fileName;
        this.index = index;
        this.data = data;
    }

    public static void encode(AudioUploadChunkPacket msg, FriendlyByteBuf buf) {
        buf.m_130072_(msg.fileName, 256);
        buf.m_130130_(msg.index);
        buf.m_130087_(msg.data);
    }

    /**
     * Reads the fields in the order encode writes them: name, index, then data.
     */
    public static AudioUploadChunkPacket decode(FriendlyByteBuf buf) {
        return new AudioUploadChunkPacket(buf.m_130136_(256), buf.m_130242_(), buf.m_130101_(CHUNK_SIZE));
    }

    public static void handle(AudioUploadChunkPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The session lookup and append run inside the enqueued task, as the session creation in
        // AudioUploadStartPacket.handle does.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // Empty chunks are dropped without being counted. A chunk whose name has no open
            // session, because it was never started or is already finalized, is ignored.
            if (player == null || msg.data == null || msg.data.length == 0) return;

            AudioUploadSession session = AudioUploadSession.get(player.m_20148_(), msg.fileName);
            if (session == null) return;

            session.appendChunk(msg.data);

            // Completion counts chunks rather than bytes. The index field is not used here, so
            // chunks are appended in arrival order.
            if (!session.isComplete()) return;
            finalizeUpload(player, session);
        });
        ctx.get().setPacketHandled(true);
    }

    private static void finalizeUpload(ServerPlayer player, AudioUploadSession session) {
        MinecraftServer server = player.m_20194_();
        if (server == null) { AudioUploadSession.remove(player.m_20148_(), session.fileName); return; }

        Path dir = session.type == AudioUploadStartPacket.TYPE_MUSIC
                ? MusicManager.musicDir()
                : SoundEffectManager.soundEffectDir();

        // Normalizing collapses ".." segments, so a name like "../x.ogg" resolves outside dir,
        // fails startsWith and is rejected.
        Path file = dir.resolve(session.fileName).normalize();
        if (!file.startsWith(dir)) {
            player.m_213846_(Component.m_237113_("§c文件名不合法"));
            AudioUploadSession.remove(player.m_20148_(), session.fileName);
            return;
        }

        byte[] payload = session.getData();
        // Headers sniff cannot recognize are let through. Only a recognized format outside
        // isSupportedFormat cancels the upload.
        int realFormat = AudioFormats.sniff(payload);
        if (realFormat != AudioFormats.UNKNOWN && !AudioFormats.isSupportedFormat(realFormat)) {
            player.m_213846_(Component.m_237113_(
                    "§c文件内容实际是 " + AudioFormats.displayName(realFormat)
                            + "，本模组无法播放，已取消上传§7（支持 " + AudioFormats.supportedListText() + "）"));
            AudioUploadSession.remove(player.m_20148_(), session.fileName);
            return;
        }

        try {
            Files.createDirectories(dir);
            Files.write(file, payload);
        } catch (IOException e) {
            player.m_213846_(Component.m_237113_("§c写入文件失败：" + e.getMessage()));
            AudioUploadSession.remove(player.m_20148_(), session.fileName);
            return;
        }

        // The file is written before the config entry is added and the list is broadcast, so the
        // listed entry points to a file already on disk. The entry's name is the file name without
        // its last extension.
        String name = AudioUploadSession.displayName(session.fileName);
        if (session.type == AudioUploadStartPacket.TYPE_MUSIC) {
            MusicConfig.get(server.m_129783_()).add(name, session.fileName);
            MusicListPacket.broadcast(server);
            player.m_213846_(Component.m_237113_("§a已上传音乐 §e" + name));
        } else {
            SoundEffectConfig.get(server.m_129783_()).add(name, session.fileName);
            SoundEffectListPacket.broadcast(server);
            player.m_213846_(Component.m_237113_("§a已上传音效 §e" + name));
        }
        AudioUploadSession.remove(player.m_20148_(), session.fileName);
    }
}
