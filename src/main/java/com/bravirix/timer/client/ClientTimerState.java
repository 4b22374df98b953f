package com.bravirix.timer.client;

/**
 * 客户端持有的计时器数字状态。<p>
 *
 * 收到一份快照（state + mode + targetMs + 已过时间 + 模板 JSON）后，客户端本地推演当前显示值。
 *
 * 推演模型：
 *   - running 中：displayed = isCountdown
 *                   ? max(0, target - (snapshotMs + elapsedSinceRecv))
 *                   : snapshotMs + elapsedSinceRecv
 *   - 其他状态：displayed 以 snapshotMs 为准（原值定格，不再增长）
 */
public final class ClientTimerState {

    /**
     * State codes are compared by value against what arrives in a snapshot, so these numbers must
     * match what the sender uses.
     */
    public static final int STATE_CLOSED = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_PAUSED = 2;

    public static final int MODE_COUNT_UP = 0;
    public static final int MODE_COUNT_DOWN = 1;

    /** 当前状态（setState 写入）。 */
    private static volatile int state = STATE_CLOSED;
    private static volatile int mode = MODE_COUNT_UP;
    /** 倒数模式下的目标值。 */
    private static volatile long targetMs = 0L;
    /** 快照时的已过时间（running 中为推演基准；否则为定格值）。 */
    private static volatile long snapshotMs = 0L;
    /** 收到快照时的客户端时间（仅 running 推演用）。 */
    private static volatile long recvClientMs = 0L;
    /** 当前使用的模板 JSON；空串走默认模板。 */
    private static volatile String template = "";

    private ClientTimerState() {}

    /**
     * 写入一份新的快照。
     *
     * @param newState    STATE_CLOSED / STATE_RUNNING / STATE_PAUSED
     * @param mode        MODE_COUNT_UP / MODE_COUNT_DOWN
     * @param target      倒数目标；负值按 0 处理
     * @param elapsedMs   当前已过时间（paused 时即定格值）；负值按 0 处理
     * @param templateJson  模板 JSON；null 记为空串
     */
    public static void setState(int newState, int mode,
                                long target, long elapsedMs,
                                String templateJson) {
        state = newState;
        ClientTimerState.mode = mode;
        // A negative target is clamped to 0, so a countdown with a bad target always displays 0.
        targetMs = Math.max(0, target);
        snapshotMs = Math.max(0, elapsedMs);
        // The receive time is taken after the other fields are written. displayMs only measures
        // elapsed time from this point while running.
        recvClientMs = System.currentTimeMillis();
        template = templateJson == null ? "" : templateJson;
    }

    /** 当前模板 JSON；空串表示默认模板。 */
    public static String template() {
        return template;
    }

    /** 当前显示时间（毫秒）；正计时 = 已过时间；倒数 = 剩余时间，最低 0。 */
    public static long displayMs() {
        long current;
        // Only RUNNING advances the time. PAUSED and CLOSED both freeze at snapshotMs.
        if (state == STATE_RUNNING) {
            // 当时已过去的真实时间叠加上
            long passed = System.currentTimeMillis() - recvClientMs;
            // Example: snapshotMs=5000 received 1200 ms ago gives current=6200. A countdown with
            // target 10000 then shows 3800.
            current = snapshotMs + passed;
        } else {
            current = snapshotMs;
        }
        if (mode == MODE_COUNT_DOWN) {
            long remaining = targetMs - current;
            return Math.max(0, remaining);
        }
        // The clamp matters if the client clock goes backwards, which would make passed negative.
        return Math.max(0, current);
    }

    public static int state() {
        return state;
    }

    public static int mode() {
        return mode;
    }

    public static boolean isCountdown() {
        return mode == MODE_COUNT_DOWN;
    }

    /**
     * PAUSED still counts as showing. Only STATE_CLOSED hides the timer.
     */
    public static boolean isShowing() {
        return state != STATE_CLOSED;
    }
}
