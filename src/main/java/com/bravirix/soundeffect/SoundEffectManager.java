/*
 * Sends registered sound effects to players and keeps each player's effect volume. play looks up
 * the file name in the overworld SoundEffectConfig, resolves it under soundEffectDir and reads the
 * whole file. It then sends every 30000-byte chunk as a SoundEffectDataPacket before one
 * SoundEffectPlayPacket per player. Volume is an int from 0 to 100 kept in the player's persistent
 * data under VOLUME_KEY, sent as a SoundEffectVolumePacket on setVolume and syncVolumeTo;
 * copyFromOld moves it to a new player entity.
 */
package com.bravirix.soundeffect;

import com.bravirix.audio.AudioFormats;
import com.bravirix.music.MusicManager;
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

/**
 * サウンドエフェクトの配信（MusicManager と同じ方式）:
 *   - sound effect ディレクトリの <ファイル名> を読む
 *   - 30000 バイトずつ SoundEffectDataPacket で送る
 *   - SoundEffectPlayPacket で再生を指示する（クライアントでは他の効果・音楽と重ねて鳴る）
 *
 * 音量はプレイヤーごとの設定で、プレイヤーの永続データ（getPersistentData）に保存する。
 */
public final class SoundEffectManager {

    /** 1チャンクのサイズ */
    private static final int CHUNK_SIZE = 30000;

    /** ファイルサイズ上限: 64MB */
    private static final long MAX_FILE_SIZE = 64 * 1024 * 1024;

    /** 永続データ中の音量キー */
    private static final String VOLUME_KEY = "bravirix_soundeffect_volume";

    /** 既定の音量（0~100） */
    private static final int DEFAULT_VOLUME = 100;

    private SoundEffectManager() {}

    /** サウンドエフェクトのファイルを置くディレクトリ（music ディレクトリと同じ sound フォルダの中）。 */
    public static Path soundEffectDir() {
        // The sound effect directory is a sibling of MusicManager's music directory, named "sound
        // effect".
        return MusicManager.musicDir().resolveSibling("sound effect");
    }

    /**
     * fileName を安全な実ファイルパスに解決する（対応拡張子・ディレクトリ外への脱出禁止・通常ファイル）。
     * 満たさなければ null。
     */
    public static Path resolveFile(String fileName) {
        // Checks run in order: supported extension, then the normalized path must still start with
        // dir, then it must be a regular file. A name such as "../a" with a supported extension
        // normalizes outside dir and returns null.
        if (!AudioFormats.hasSupportedExtension(fileName)) return null;
        Path dir = soundEffectDir();
        Path file = dir.resolve(fileName).normalize();
        if (!file.startsWith(dir)) return null;
        if (!Files.isRegularFile(file)) return null;
        return file;
    }

    /** プレイヤーの現在のサウンドエフェクト音量（0-100、既定 DEFAULT_VOLUME）。 */
    public static int getVolume(Player player) {
        CompoundTag tag = player.getPersistentData();
        // With no stored key the player hears effects at 100.
        return tag.m_128441_(VOLUME_KEY) ? tag.m_128451_(VOLUME_KEY) : DEFAULT_VOLUME;
    }

    /** 音量を設定し（0-100 に丸める）、本人に SoundEffectVolumePacket を送る。 */
    public static void setVolume(ServerPlayer player, int volume) {
        // For example, 150 is stored as 100 and -5 as 0, and the clamped value is what gets sent
        // to the client.
        int v = Math.max(0, Math.min(100, volume));
        player.getPersistentData().m_128405_(VOLUME_KEY, v);
        NetworkHandler.sendTo(player, new SoundEffectVolumePacket(v));
    }

    /** 保存済みの音量を本人に送る。 */
    public static void syncVolumeTo(ServerPlayer player) {
        NetworkHandler.sendTo(player, new SoundEffectVolumePacket(getVolume(player)));
    }

    /** 旧プレイヤーエンティティから新エンティティへ音量をコピーする（キーがある時だけ）。 */
    public static void copyFromOld(Player oldPlayer, Player newPlayer) {
        CompoundTag orig = oldPlayer.getPersistentData();
        // The copy happens only when the old entity has the key, so otherwise the new entity falls
        // back to DEFAULT_VOLUME.
        if (orig.m_128441_(VOLUME_KEY)) {
            newPlayer.getPersistentData().m_128405_(VOLUME_KEY, orig.m_128451_(VOLUME_KEY));
        }
    }

    /**
     * ファイルを読み、players に SoundEffectDataPacket を分割送信してから SoundEffectPlayPacket を送る。
     *
     * @return 送信できたら true、名前が未登録かファイルが読めなければ false
     */
    public static boolean play(MinecraftServer server, List<ServerPlayer> players, String name, boolean cycle) {
        SoundEffectConfig config = SoundEffectConfig.get(server.m_129783_());
        String fileName = config.getFileName(name);
        if (fileName == null) return false;

        Path file = resolveFile(fileName);
        if (file == null) return false;
        byte[] data;
        try {
            // The size is checked before reading, so a file over 64 MiB returns false without
            // being loaded.
            if (Files.size(file) > MAX_FILE_SIZE) return false;
            data = Files.readAllBytes(file);
        } catch (IOException e) {
            return false;
        }

        // The format comes from both the bytes and the file name, and it travels in the play
        // packet.
        int format = MusicManager.detectFormat(data, fileName);

        // This is ceiling division: 65000 bytes gives (65000 + 29999) / 30000 = 3 chunks of 30000,
        // 30000 and 5000 bytes. An empty file gives 0 chunks, so only the play packet is sent.
        int total = (data.length + CHUNK_SIZE - 1) / CHUNK_SIZE;
        // The chunks are cut once and the same arrays are sent to every player.
        List<byte[]> chunks = new ArrayList<>(total);
        for (int i = 0; i < total; i++) {
            int from = i * CHUNK_SIZE;
            int to = Math.min(from + CHUNK_SIZE, data.length);
            chunks.add(Arrays.copyOfRange(data, from, to));
        }

        // 全チャンクを送ってから再生指示を送る。
        for (ServerPlayer player : players) {
            for (int i = 0; i < total; i++) {
                NetworkHandler.sendTo(player, new SoundEffectDataPacket(name, i, total, chunks.get(i)));
            }
            NetworkHandler.sendTo(player, new SoundEffectPlayPacket(name, format, cycle));
        }
        return true;
    }

    /** players の全サウンドエフェクトを止める。 */
    public static void stop(List<ServerPlayer> players) {
        for (ServerPlayer player : players) {
            // Each player gets one stop packet from SoundEffectPlayPacket.stopPacket.
            NetworkHandler.sendTo(player, SoundEffectPlayPacket.stopPacket());
        }
    }
}
