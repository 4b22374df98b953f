/*
 * Server-side registry of download sessions keyed by a random token; each session keeps its
 * ImageData and cuts the base64 text on demand by slice index instead of storing the slices.
 * create registers a session, get looks it up, and remove or clearAll release entries. At most 128
 * sessions exist at once, and create returns null once that limit is reached. The registry is a
 * plain HashMap with no locking of its own.
 */
package com.bravirix.chatimg;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** 服务器端下载会话，每次广播分配一个独立 (UUID) token */
public final class ChatImageDownloadSession {

    private static final Logger LOGGER = LoggerFactory.getLogger("ChatImageDownload");
    private static final int MAX_CONCURRENT = 128;

    private static final Map<UUID, ChatImageDownloadSession> SESSIONS = new HashMap<>();

    private final UUID      token;
    private final ImageData data;
    private final int        chunkChars;
    private       int        totalChunks;

    ChatImageDownloadSession(ImageData data, int chunkChars) {
        this.token      = UUID.randomUUID();
        this.data       = data;
        this.chunkChars = chunkChars;
        // Slice count rounds up: 65000 characters at 30000 per slice give 2.17, so 3 slices.
        this.totalChunks = (int) Math.ceil((double) data.getBase64().length() / chunkChars);
    }

    /** 创建会话；数据为空或会话数已达上限时返回 null */
    public static ChatImageDownloadSession create(ImageData data, int chunkChars) {
        if (data == null || data.getBase64() == null || data.getBase64().isEmpty()) return null;
        // Sessions that are never removed keep counting toward this limit, after which every
        // create returns null.
        if (SESSIONS.size() >= MAX_CONCURRENT) {
            LOGGER.warn("[ChatImg] 下载会话数已达上限 {}", MAX_CONCURRENT);
            return null;
        }
        ChatImageDownloadSession s = new ChatImageDownloadSession(data, chunkChars);
        SESSIONS.put(s.token, s);
        return s;
    }

    /** 通过 token 定位会话 */
    static ChatImageDownloadSession get(UUID token) {
        return token == null ? null : SESSIONS.get(token);
    }

    /** 广播完成后一定要清理 */
    static void remove(UUID token) {
        if (token != null) SESSIONS.remove(token);
    }

    /** 释放所有会话 */
    static void clearAll() { SESSIONS.clear(); }

    public UUID      getToken()       { return token; }
    public ImageData getData()        { return data; }
    public int       getTotalChunks() { return totalChunks; }
    /**
     * Derived from the current base64 text each time rather than stored.
     */
    public int       getTotalChars()  { return data.getBase64().length(); }

    /** 取得第 index 块 base64 分片（从 0 开始） */
    public String getChunk(int index) {
        int len = data.getBase64().length();
        // Index 2 at 30000 per slice starts at 60000 and, for 65000 characters, ends at 65000;
        // index 3 starts at 90000, which is past the end, so null is returned, and a negative
        // index gives null as well.
        int from = index * chunkChars;
        if (from < 0 || from >= len) return null;
        return data.getBase64().substring(from, Math.min(len, from + chunkChars));
    }
}
