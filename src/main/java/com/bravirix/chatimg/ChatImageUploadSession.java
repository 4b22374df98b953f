/*
 * Keeps a process-wide registry of server-side uploads in progress, keyed by token. Each session
 * collects base64 text chunks by index until the expected count is reached. A caller creates a
 * session with create, finds it again with get as chunks arrive, and feeds them through append. It
 * then checks isComplete, reads getAssembledBase64 and finally calls remove. The registry holds at
 * most 64 sessions and refuses a token that is already registered.
 */
package com.bravirix.chatimg;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** 服务端上传会话：分片接收与组装。 */
public final class ChatImageUploadSession {

    /**
     * Shared by every lookup; an entry stays until remove is called, so finished or idle sessions
     * still count toward MAX_TOTAL.
     */
    private static final Map<UUID, ChatImageUploadSession> SESSIONS = new HashMap<>();
    private static final int MAX_TOTAL = 64;

    private final UUID token;
    private final String playerName;
    private final int width;
    private final int height;
    private final int totalChunks;
    private final Map<Integer, String> parts;
    private final boolean silent;
    private final UUID claimToken;

    ChatImageUploadSession(UUID token, String playerName, int width, int height, int totalChunks,
                                 boolean silent, UUID claimToken) {
        this.token = token;
        this.playerName = playerName;
        this.width = width;
        this.height = height;
        this.totalChunks = totalChunks;
        this.silent = silent;
        this.claimToken = claimToken;
        this.parts = new HashMap<>();
    }

    public static ChatImageUploadSession create(UUID token, String playerName, int width, int height,
                                             int totalChunks, boolean silent, UUID claimToken) {
        // Returns null rather than throwing for a null token, a non-positive chunk count, a token
        // already in use or a full registry, so callers must check the result for null.
        if (token == null || totalChunks <= 0) return null;
        if (SESSIONS.containsKey(token)) return null;
        if (SESSIONS.size() >= MAX_TOTAL) return null;
        ChatImageUploadSession s = new ChatImageUploadSession(token, playerName, width, height,
                totalChunks, silent, claimToken);
        SESSIONS.put(token, s);
        return s;
    }

    public static ChatImageUploadSession get(UUID token) {
        return token == null ? null : SESSIONS.get(token);
    }

    public static void remove(UUID token) {
        if (token != null) SESSIONS.remove(token);
    }

    public void append(int index, String chunk) {
        if (chunk == null || chunk.isEmpty()) return;
        if (index < 0 || index >= totalChunks) return;
        // A repeated index overwrites the earlier chunk, so parts.size() counts distinct indices
        // and cannot exceed totalChunks.
        parts.put(index, chunk);
    }

    public boolean isComplete() {
        return parts.size() >= totalChunks;
    }

    public String getAssembledBase64() {
        // Concatenates in index order 0..totalChunks-1 and skips any index not yet received, so
        // calling this before isComplete yields a shorter string.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < totalChunks; i++) {
            String p = parts.get(i);
            if (p != null) sb.append(p);
        }
        return sb.toString();
    }

    public UUID getToken() { return token; }
    public String getPlayerName() { return playerName; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int getTotalChunks() { return totalChunks; }
    public boolean isSilent() { return silent; }
    public UUID getClaimToken() { return claimToken; }
}
