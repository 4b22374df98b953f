/*
 * Holds the client's map from block position key to page URL; the whole map is swapped at once and
 * read on each lookup.
 */
package com.bravirix.html.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;

/** 客户端缓存：按方块位置保存的网页 URL */
public final class HtmlItemClientState {
    private HtmlItemClientState() {}

    /**
     * volatile makes a new map visible to readers, and replace stores the given map without
     * copying it.
     */
    private static volatile Map<Long, String> urls = new HashMap<>();

    public static void replace(Map<Long, String> map) {
        urls = map;
    }

    public static String getUrl(BlockPos pos) {
        // Looks up the long from pos.m_121878_(), so map keys must be built the same way.
        return urls.get(pos.m_121878_());
    }
}
