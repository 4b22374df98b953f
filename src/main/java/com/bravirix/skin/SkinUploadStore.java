/*
 * Keeps at most one uploaded skin per player UUID in a static in-memory map, so uploads last only
 * as long as the running server. put replaces any earlier upload for that player, get returns null
 * when there is none, and remove drops it.
 */
package com.bravirix.skin;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 服务端：玩家上传的本地皮肤（体型 + PNG 原始字节），按 UUID 保存在内存中。
 */
public final class SkinUploadStore {

    /** 一份上传的皮肤。 */
    public record Upload(String model, byte[] png) {}

    private static final Map<UUID, Upload> UPLOADS = new ConcurrentHashMap<>();

    private SkinUploadStore() {}

    public static boolean has(UUID playerId) {
        return UPLOADS.containsKey(playerId);
    }

    /** 保存（替换）某玩家的上传皮肤。 */
    public static void put(UUID playerId, String model, byte[] png) {
        UPLOADS.put(playerId, new Upload(model, png));
    }

    /** 没有上传时返回 {@code null}。 */
    public static Upload get(UUID playerId) {
        return UPLOADS.get(playerId);
    }

    public static void remove(UUID playerId) {
        UPLOADS.remove(playerId);
    }
}
