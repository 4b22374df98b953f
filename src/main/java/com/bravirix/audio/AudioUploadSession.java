/*
 * Keeps in-progress uploads in a static map keyed by player UUID and then file name. Each session
 * buffers its chunks in memory until the chunk count reaches totalChunks. start, get and remove
 * edit single entries, while clear drops all of a player's sessions at once.
 */
package com.bravirix.audio;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class AudioUploadSession {

    private static final Map<UUID, Map<String, AudioUploadSession>> SESSIONS = new HashMap<>();

    final byte type;
    final String fileName;
    final int totalChunks;
    final int totalBytes;

    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private int receivedChunks;

    private AudioUploadSession(byte type, String fileName, int totalChunks, int totalBytes) {
        this.type = type;
        this.fileName = fileName;
        this.totalChunks = totalChunks;
        this.totalBytes = totalBytes;
    }

    static AudioUploadSession start(UUID playerId, byte type, String fileName, int totalChunks, int totalBytes) {
        AudioUploadSession session = new AudioUploadSession(type, fileName, totalChunks, totalBytes);
        // Starting a name that is already in progress replaces the old session and discards its
        // buffered bytes.
        SESSIONS.computeIfAbsent(playerId, k -> new HashMap<>()).put(fileName, session);
        return session;
    }

    static AudioUploadSession get(UUID playerId, String fileName) {
        Map<String, AudioUploadSession> map = SESSIONS.get(playerId);
        return map == null ? null : map.get(fileName);
    }

    static void remove(UUID playerId, String fileName) {
        Map<String, AudioUploadSession> map = SESSIONS.get(playerId);
        if (map == null) return;
        map.remove(fileName);
        // Removing the emptied per-player map stops SESSIONS from keeping an entry for every
        // player who has ever uploaded.
        if (map.isEmpty()) SESSIONS.remove(playerId);
    }

    /** 清空该玩家所有上传会话。 */
    public static void clear(UUID playerId) { SESSIONS.remove(playerId); }

    void appendChunk(byte[] data) {
        buffer.write(data, 0, data.length);
        receivedChunks++;
    }

    boolean isComplete() { return receivedChunks >= totalChunks; }
    byte[] getData() { return buffer.toByteArray(); }

    static String displayName(String fileName) {
        int dot = fileName.lastIndexOf('.');
        // dot > 0 keeps names like ".ogg" whole. For example, "song.mp3" gives "song" and
        // "a.b.wav" gives "a.b".
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }
}
