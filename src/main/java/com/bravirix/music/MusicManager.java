/*
 * Streams a registered music file to chosen players and keeps each player's music volume. play
 * maps a name to a file through MusicConfig, checks the file with resolveFile and the size limit,
 * reads it whole and picks a decoder id from the content or the extension. It then sends each
 * player every MusicDataPacket chunk in order, followed by one MusicPlayPacket. Volume is an int
 * in the player's persistent data, read with a default of 100 and pushed to that player as a
 * MusicVolumePacket.
 */
package com.bravirix.music;

import com.bravirix.audio.AudioFormats;
import com.bravirix.network.NetworkHandler;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * 音乐指令通道逻辑（纯广播，无播放位置）：
 *   - 读取 music 目录下的 <文件名>
 *   - 把数据切成 30000 字节的块，以 MusicDataPacket 发送
 *   - 发送 MusicPlayPacket 通知开始播放
 *
 * 音量为每位玩家独立的私有设置，持久化在玩家数据（getPersistentData）中，
 * 完全独立于世界存档。
 */
public final class MusicManager {

    /** 每个数据块大小 */
    private static final int CHUNK_SIZE = 30000;

    /** 音乐文件大小上限：64MB */
    private static final long MAX_FILE_SIZE = 64 * 1024 * 1024;

    /** 玩家持久化数据中保存音量的键名 */
    private static final String VOLUME_KEY = "bravirix_music_volume";

    /** 默认音量（0~100）。 */
    private static final int DEFAULT_VOLUME = 100;

    private MusicManager() {}

    /** 音乐文件所在目录。 */
    public static Path musicDir() {
        // Fixed location under the game directory; resolveFile confines every file lookup to it.
        return FMLPaths.GAMEDIR.get()
                .resolve("mods").resolve("Lumen's planning mod")
                .resolve("sound").resolve("music");
    }

    /**
     * 把 fileName 解析为安全的实际文件路径：
     *   - 拒绝不带已支持扩展名的文件
     *   - 规范化后必须仍位于 music 目录内（防 `..` 目录穿越）
     *   - 必须是真实存在的普通文件
     * 不满足时返回 null。
     */
    public static Path resolveFile(String fileName) {
        if (!AudioFormats.hasSupportedExtension(fileName)) return null;
        Path dir = musicDir();
        // normalize collapses .. segments before the prefix test, so "../x.mp3" resolves beside
        // the music directory, fails startsWith and yields null.
        Path file = dir.resolve(fileName).normalize();
        if (!file.startsWith(dir)) return null;
        if (!Files.isRegularFile(file)) return null;
        return file;
    }

    /** 根据扩展名判定客户端应使用的解码器（0=MP3, 1=FLAC, 2=WAV, 3=OGG）。 */
    public static int formatOf(String fileName) {
        // A null name becomes empty and, like any unmatched extension, falls through to MP3.
        String lower = fileName == null ? "" : fileName.toLowerCase();
        if (lower.endsWith(".flac")) {
            return MusicPlayPacket.FORMAT_FLAC;
        }
        if (lower.endsWith(".ogg")) {
            return MusicPlayPacket.FORMAT_OGG;
        }
        if (lower.endsWith(".wav") || lower.endsWith(".aiff") || lower.endsWith(".aif")
                || lower.endsWith(".aifc") || lower.endsWith(".au")) {
            return MusicPlayPacket.FORMAT_PCM;
        }
        return MusicPlayPacket.FORMAT_MP3;
    }

    /**
     * 由「文件内容嗅探」决定客户端解码格式（{@link AudioFormats}）：
     * 改名/无后缀的文件也按真实封装走；嗅探失败再回退扩展名。0=MP3, 1=FLAC, 2=WAV, 3=OGG。
     */
    public static int detectFormat(byte[] data, String fileName) {
        // JDK PCM and AU both map to the PCM decoder; any other value falls back to the
        // extension.
        switch (com.bravirix.audio.AudioFormats.sniff(data)) {
            case AudioFormats.MP3: return MusicPlayPacket.FORMAT_MP3;
            case AudioFormats.FLAC: return MusicPlayPacket.FORMAT_FLAC;
            case AudioFormats.OGG: return MusicPlayPacket.FORMAT_OGG;
            case AudioFormats.JDK_PCM:
            case AudioFormats.AU:
                return MusicPlayPacket.FORMAT_PCM;
            default:
                break;
        }
        // Reached only when the sniff result matches none of the cases above.
        return formatOf(fileName);
    }

    /**
     * 获取玩家当前的音乐音量。
     *
     * @return 音量百分比（0-100），默认 DEFAULT_VOLUME
     */
    public static int getVolume(Player player) {
        CompoundTag tag = player.getPersistentData();
        // A missing key means the volume was never set, so the default 100 applies.
        return tag.m_128441_(VOLUME_KEY) ? tag.m_128451_(VOLUME_KEY) : DEFAULT_VOLUME;
    }

    /**
     * 设置玩家的音乐音量（绝对值，0-100，超出范围自动裁剪）。
     * 写入玩家持久化数据并向该玩家推送 MusicVolumePacket。
     */
    public static void setVolume(ServerPlayer player, int volume) {
        // Clamping keeps the stored value in 0..100, e.g. 150 becomes 100 and -5 becomes 0.
        int v = Math.max(0, Math.min(100, volume));
        player.getPersistentData().m_128405_(VOLUME_KEY, v);
        NetworkHandler.sendTo(player, new MusicVolumePacket(v));
    }

    /**
     * 将玩家当前音量推送给该玩家自己。
     */
    public static void syncVolumeTo(ServerPlayer player) {
        NetworkHandler.sendTo(player, new MusicVolumePacket(getVolume(player)));
    }

    /**
     * 从旧玩家实体把音量数据拷贝到新实体。
     * 仅在旧数据存在该键时才写入。
     */
    public static void copyFromOld(Player oldPlayer, Player newPlayer) {
        CompoundTag orig = oldPlayer.getPersistentData();
        // Without the key the new entity keeps its own data, so getVolume on it falls back to the
        // default unless the key is set there.
        if (orig.m_128441_(VOLUME_KEY)) {
            newPlayer.getPersistentData().m_128405_(VOLUME_KEY, orig.m_128451_(VOLUME_KEY));
        }
    }

    /**
     * 读取音乐文件并向 players 分块发送 MusicDataPacket，
     * 然后发送 MusicPlayPacket 通知播放。
     *
     * @return 成功发起广播返回 true；音乐名称未注册或文件读取失败返回 false
     */
    public static boolean play(MinecraftServer server, List<ServerPlayer> players, String name) {
        return play(server, players, name, false);
    }

    /**
     * @param cycle 是否循环播放
     */
    public static boolean play(MinecraftServer server, List<ServerPlayer> players, String name, boolean cycle) {
        MusicConfig config = MusicConfig.get(server.m_129783_());
        String fileName = config.getFileName(name);
        if (fileName == null) return false;

        // 护栏：限定目录 + 扩展名 + 大小上限
        Path file = resolveFile(fileName);
        if (file == null) return false;
        byte[] data;
        try {
            // The size is checked before reading, so a file over 64 MB is never loaded into
            // memory.
            if (Files.size(file) > MAX_FILE_SIZE) return false;
            data = Files.readAllBytes(file);
        } catch (IOException e) {
            return false;
        }

        // 嗅探真实封装决定解码器（改名文件也能正确播放）
        int format = detectFormat(data, fileName);

        // 用 Arrays.copyOfRange 分块拷贝
        int total = (data.length + CHUNK_SIZE - 1) / CHUNK_SIZE;
        List<byte[]> chunks = new ArrayList<>(total);
        for (int i = 0; i < total; i++) {
            int from = i * CHUNK_SIZE;
            int to = Math.min(from + CHUNK_SIZE, data.length);
            chunks.add(Arrays.copyOfRange(data, from, to));
        }

        // The same chunk arrays are reused for every player; each player receives the chunks in
        // index order, each tagged with its index and the total, and then the play packet.
        for (ServerPlayer player : players) {
            for (int i = 0; i < total; i++) {
                NetworkHandler.sendTo(player, new MusicDataPacket(name, i, total, chunks.get(i)));
            }
            NetworkHandler.sendTo(player, new MusicPlayPacket(name, format, cycle));
        }
        // Also true when players is empty, since no send result is checked.
        return true;
    }

    /** 通知一批玩家停止当前音乐。 */
    public static void stop(List<ServerPlayer> players) {
        for (ServerPlayer player : players) {
            // name 为空表示停止
            NetworkHandler.sendTo(player, new MusicPlayPacket("", MusicPlayPacket.FORMAT_MP3));
        }
    }
}
