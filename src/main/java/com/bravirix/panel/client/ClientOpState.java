/*
 * A single volatile int, written by set and read by get and isOp, shared across threads.
 */
package com.bravirix.panel.client;

/** 客户端缓存的当前玩家权限等级；等级不低于 2 视为 OP。 */
public final class ClientOpState {
    private static volatile int level;

    private ClientOpState() {
    }

    public static void set(int value) {
        level = value;
    }

    public static int get() {
        return level;
    }

    public static boolean isOp() {
        return level >= 2;
    }
}
