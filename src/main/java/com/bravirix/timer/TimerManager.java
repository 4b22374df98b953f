/*
 * Keeps one process-wide timer in static volatile fields and derives elapsed time from the system
 * clock. accumulatedMs holds time banked before the last start, and runningStartMs marks when
 * running began. The start, pause, close and reset methods change these fields and then broadcast
 * a TimerStatePacket, while syncTo sends the same snapshot to one player. tickCheck is the only
 * place that notices a countdown reaching its target, stops it and runs the pending command.
 */
package com.bravirix.timer;

import com.bravirix.network.NetworkHandler;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 服务端权威计时器（仅内存，不持久化）。状态变更后同步给所有客户端。
 *
 * currentMs()：已经过的毫秒数（正计时与倒计时均为经过时长），由系统时钟计算。
 * state/mode/targetMs 由命令决定。
 */
public final class TimerManager {

    public static final int STATE_CLOSED  = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_PAUSED  = 2;

    public static final int MODE_COUNT_UP   = 0;
    public static final int MODE_COUNT_DOWN = 1;

    private static volatile int  state          = STATE_CLOSED;
    private static volatile int  mode           = MODE_COUNT_UP;
    private static volatile long targetMs       = 0L;
    private static volatile long accumulatedMs  = 0L;   // 暂停前累积的时间
    private static volatile long runningStartMs = 0L;   // 上一次启动的时间

    /** 倒计时：归零后执行的指令（可为 null）。 */
    private static volatile String   pendingCommand = null;
    /** 倒计时：归零执行指令所使用的命令源。 */
    private static volatile CommandSourceStack pendingSource = null;
    /** 自定义文本：用于显示的 JSON 文本组件数组（如 [{"text":"计时","color":"red"},{"time":""}]）。 */
    private static volatile String templateJson = null;

    private static final Logger LOG = LogManager.getLogger("XQ-Timer");

    private TimerManager() {}

    /** 累积毫秒加运行中的增量。 */
    public static long currentMs() {
        // For example, 5000 ms banked plus a start 2000 ms ago gives 7000. A paused or closed
        // timer returns the banked value unchanged.
        if (state == STATE_RUNNING) {
            return accumulatedMs + (System.currentTimeMillis() - runningStartMs);
        }
        return accumulatedMs;
    }

    public static int state() { return state; }
    public static int mode() { return mode; }
    public static long targetMs() { return targetMs; }

    /** 正计时：closed 则从 0 开始；pause 则继续。 */
    public static void startPositive(MinecraftServer server) {
        startPositive(server, null);
    }

    /** 带自定义显示模板的正计时：开始/继续均可设置/更新模板（null = 沿用/默认显示 mm:ss）。 */
    public static void startPositive(MinecraftServer server, String templateJson) {
        // A repeated positive without a template while running returns with no change and no
        // broadcast. With a template, it still stores the template and broadcasts.
        if (templateJson != null) {
            TimerManager.templateJson = templateJson;
        } else if (state == STATE_RUNNING) {
            return; // 无模板的重复 positive 无需广播
        }
        // From closed, the count restarts at 0 in count-up mode. From paused, accumulatedMs and
        // the mode are kept, so a paused countdown resumes as a countdown.
        if (state == STATE_CLOSED) {
            accumulatedMs = 0L;
            mode = MODE_COUNT_UP;
            targetMs = 0L;
        }
        // The start point is only moved when not already running, so a running timer keeps its
        // elapsed time.
        if (state != STATE_RUNNING) {
            runningStartMs = System.currentTimeMillis();
            state = STATE_RUNNING;
        }
        broadcast(server);
    }

    /** 倒计时：总时长 targetMs，归零执行 command（可 null）。模板与命令源一并记录。 */
    public static void startCountdown(MinecraftServer server, long targetMs, String command,
                                      String templateJson, CommandSourceStack source) {
        // A countdown always restarts from zero and replaces any earlier command and source. A
        // negative target is clamped to 0.
        TimerManager.targetMs = Math.max(0L, targetMs);
        accumulatedMs = 0L;
        mode = MODE_COUNT_DOWN;
        pendingCommand = command == null ? null : command.trim();
        pendingSource = source;
        runningStartMs = System.currentTimeMillis();
        state = STATE_RUNNING;
        // A null template keeps the previous one.
        if (templateJson != null) TimerManager.templateJson = templateJson;
        broadcast(server);
    }

    /** 暂停：将运行时增量累加进累积时间。 */
    public static void pause(MinecraftServer server) {
        // Only a running timer banks its span, so pausing twice does not add the same time again.
        if (state == STATE_RUNNING) {
            accumulatedMs += System.currentTimeMillis() - runningStartMs;
        }
        state = STATE_PAUSED;
        broadcast(server);
    }

    /** 关闭：清零并关闭计时器。 */
    public static void close(MinecraftServer server) {
        state = STATE_CLOSED;
        accumulatedMs = 0L;
        runningStartMs = 0L;
        mode = MODE_COUNT_UP;
        targetMs = 0L;
        pendingCommand = null;
        pendingSource = null;
        templateJson = null;
        broadcast(server);
    }

    /** 重置：清零并保留状态/模式（正在运行则重新开始计时）。 */
    public static void reset(MinecraftServer server) {
        // Zeroing accumulatedMs alone would let a running timer keep counting from its old start,
        // so the start point is moved to now as well.
        accumulatedMs = 0L;
        if (state == STATE_RUNNING) {
            runningStartMs = System.currentTimeMillis();
        }
        broadcast(server);
    }

    /** 检测倒计时归零：停在暂停状态并执行待定指令。 */
    public static void tickCheck(MinecraftServer server) {
        if (state != STATE_RUNNING || mode != MODE_COUNT_DOWN) return;
        // Elapsed time counts up in both modes, and the countdown ends once it reaches targetMs,
        // for example 90000.
        long elapsed = currentMs();
        if (elapsed >= targetMs) {
            // 归零后转为暂停，不再停留在运行状态。
            accumulatedMs = targetMs;
            runningStartMs = 0L;
            state = STATE_PAUSED;

            // The command and source are taken and cleared first, so the command runs only once.
            String cmd = pendingCommand;
            pendingCommand = null;
            CommandSourceStack src = pendingSource;
            pendingSource = null;

            // 先同步归零状态再运行指令，确保每个客户端都看到计时器停止
            broadcast(server);

            if (server != null && cmd != null && !cmd.isEmpty()) {
                // With no recorded source, the source from m_129893_ of the server is used. A
                // failing command is logged rather than rethrown, so the caller of tickCheck goes
                // on.
                CommandSourceStack execSource = src != null ? src : server.m_129893_();
                try {
                    server.m_129892_().m_230957_(execSource, cmd);
                } catch (Exception e) {
                    LOG.error("[timer] 归零执行指令失败: {}", cmd, e);
                }
            }
        }
    }

    // —— 网络 ————————————————————————————————————————————————

    public static void syncTo(ServerPlayer player) {
        NetworkHandler.sendTo(player, new TimerStatePacket(
                state, mode, targetMs, currentMs(), templateJson));
    }

    private static void broadcast(MinecraftServer server) {
        // A null server skips sending entirely.
        if (server == null) return;
        NetworkHandler.broadcast(server, new TimerStatePacket(
                state, mode, targetMs, currentMs(), templateJson));
    }
}
