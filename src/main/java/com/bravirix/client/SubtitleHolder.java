/*
 * Keeps one process-wide subtitle string; it is volatile, so a value written by pickRandom or
 * clear is seen by later calls to current on any thread.
 */
package com.bravirix.client;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

/**
 * 当前展示的随机副标题。
 */
public final class SubtitleHolder {

    private static volatile String current = "";

    private SubtitleHolder() {}

    public static String current() {
        return current;
    }

    public static void pickRandom() {
        List<String> presets = PersonalizationConfig.get().subtitlePresets();
        // An empty preset list resets to the empty string, because nextInt(0) would throw.
        if (presets.isEmpty()) {
            current = "";
            return;
        }
        current = presets.get(ThreadLocalRandom.current().nextInt(presets.size()));
    }

    public static void clear() {
        current = "";
    }
}
