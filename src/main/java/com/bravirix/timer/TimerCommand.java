/*
 * Parses the timer subcommands and passes each one to the static TimerManager, which holds the
 * timer state and broadcasts it. countdown takes one greedy string that is split by hand into a
 * JSON template or an MM:SS duration, plus an optional execute tail, and is validated before
 * TimerManager.startCountdown is called. positive can take a template, which is only checked to be
 * a JSON array. pause, off, rest and reset pass straight through. Failures report through fail and
 * return 0, and successes send feedback and return 1.
 */
package com.bravirix.timer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

/**
 * /timer —— 计时器命令。时长一律用 MM:SS（如 01:30 表示 1 分 30 秒）。
 *
 *   countdown <时间> [execute <指令>]   设定分:秒并开始递减
 *                                    /timer countdown 01:30
 *   countdown <模板> [execute <指令>]   模板中 "time" 元素给出时长
 *   positive [<模板>]                  开始/继续（模板须 JSON 数组，含一个 "time" 元素表示显示时间）；省略模板 = 裸记时间
 *   pause                          暂停（保留当前时间）
 *   off                            关闭并清零
 *   rest / reset                   清零/重置计时（不改变状态与模式）
 *
 * 自定义文本模板（JSON 数组）：用花括号写样式的对象，"time" 元素为时间占位，其余原样渲染：
 *   /timer positive [{"text":"计时","color":"yellow","bold":true},{"time":""}]
 * 渲染时 "time" 元素会被替换为 "text":"当前时间"，例如：
 *   [{"text":"计时","color":"yellow","bold":true},{"text":"08:30"}]
 *
 * 权限 level 2（OP）。仅记录运行时间，不写入世界存档。
 */
public class TimerCommand {

    /**
     * The requires check is on the timer root, so every subcommand shares it. rest and reset are
     * two literals bound to one handler. The countdown literal has no executes, so a time argument
     * is required.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
            Commands.m_82127_("timer")
                .requires(s -> s.m_6761_(2))
                .then(Commands.m_82127_("positive")
                    .executes(TimerCommand::startPositive)
                    .then(Commands.m_82129_("template", StringArgumentType.greedyString())
                        .executes(TimerCommand::startPositiveWithTemplate))
                )
                .then(Commands.m_82127_("pause").executes(TimerCommand::pause))
                .then(Commands.m_82127_("off").executes(TimerCommand::close))
                .then(Commands.m_82127_("rest").executes(TimerCommand::reset))
                .then(Commands.m_82127_("reset").executes(TimerCommand::reset))
                .then(Commands.m_82127_("countdown")
                    .then(Commands.m_82129_("time", StringArgumentType.greedyString())
                        .executes(TimerCommand::startCountdown)))
        );
    }

    private static int startCountdown(CommandContext<CommandSourceStack> ctx) {
        MinecraftServer server = ctx.getSource().m_81377_();
        // Because the argument is greedy, raw holds everything after countdown, for example "01:30
        // execute say hi".
        String raw = StringArgumentType.getString(ctx, "time").trim();

        // 第一个字符为 [ 则为 JSON 模板
        String templatePart = null;
        String timeStr = raw;
        String command = null;

        // The template ends at the bracket that matches the first [, so brackets nested in objects
        // or inside JSON strings do not end it early. For example, [{"time":"00:10"}] execute say
        // hi is cut after the closing ].
        if (raw.startsWith("[")) {
            int end = matchingBracket(raw);
            if (end < 0) return fail(ctx, "§c模板缺少结尾的 ]");
            templatePart = raw.substring(0, end + 1);
            String rest = raw.substring(end + 1).trim();
            if (!rest.isEmpty()) {
                // Anything after the template must begin with execute. An execute with nothing
                // after it leaves command null.
                if (!rest.startsWith("execute")) return fail(ctx, "§c模板之后只支持 execute <指令>");
                String after = rest.substring("execute".length()).trim();
                if (!after.isEmpty()) command = after;
            }
            // timeStr is cleared so the MM:SS branch below is never taken for templates; the
            // duration then comes only from the template.
            timeStr = null; // 时长由模板的 "time" 元素给出
        } else {
            // 从原始字符串中拆出可选的 execute <command>
            String marker = " execute ";
            // The marker needs a space on both sides. "01:30 execute say hi" gives timeStr "01:30"
            // and command "say hi", and without the marker the whole raw string is treated as the
            // time.
            int idx = raw.indexOf(marker);
            if (idx >= 0) {
                timeStr = raw.substring(0, idx).trim();
                String after = raw.substring(idx + marker.length()).trim();
                if (!after.isEmpty()) command = after;
            }
        }

        // 从模板或 MM:SS 得出倒计时总时长
        String templateJson = null;
        long targetMs;
        // The template path needs a parsable array, an element with a time key, and a positive
        // MM:SS value in that key. The whole array, including its time value, is kept as a string
        // for display.
        if (templatePart != null) {
            JsonArray template = TimerTemplate.parse(templatePart);
            if (template == null) return fail(ctx, "§c模板不是合法的 JSON 数组");
            JsonObject slot = TimerTemplate.timeSlot(template);
            if (slot == null) return fail(ctx, "§c模板里必须有一个带 \"time\" 字段的元素，如 {\"time\":\"01:30\"}");
            targetMs = TimerTemplate.durationMs(slot);
            if (targetMs <= 0) return fail(ctx, "§c\"time\" 需为大于 0 的 MM:SS，如 \"01:30\"");
            templateJson = template.toString();
        } else {
            // ── 纯 MM:SS 时长 ────────────────────────────────────
            String[] parts = timeStr.split(":");
            // Exactly one colon is allowed, so "1:30:00" splits into three parts and fails.
            if (parts.length != 2) return fail(ctx, "§c格式错误，应为 MM:SS（如 01:30），或文本模板 JSON");
            long min, sec;
            try {
                min = Long.parseLong(parts[0].trim());
                sec = Long.parseLong(parts[1].trim());
            } catch (NumberFormatException e) {
                return fail(ctx, "§c分钟和秒数必须为整数");
            }
            if (min < 0 || sec < 0) return fail(ctx, "§c分钟和秒数不能为负");
            // For example, 01:30 gives (1*60+30)*1000 = 90000 ms. Minutes may exceed 59, and
            // seconds above 59 simply add on, so 00:90 also gives 90000.
            targetMs = (min * 60 + sec) * 1000L;
            // 00:00 passes the sign check but gives 0, so it is rejected here.
            if (targetMs <= 0) return fail(ctx, "§c倒计时时长需大于 0");
        }

        // The command source is handed over so that the execute tail can later run with it when
        // the countdown reaches its target.
        TimerManager.startCountdown(server, targetMs, command, templateJson, ctx.getSource());

        // The feedback is rebuilt from targetMs, so 00:90 is echoed back as 01:30.
        long totalSec = targetMs / 1000L;
        String formatted = String.format("%02d:%02d", totalSec / 60L, totalSec % 60L);
        String feedback = command != null
                ? "§a倒计时已开始：" + formatted + "§a，结束后执行：" + command
                : "§a倒计时已开始：" + formatted + "§a（pause 暂停 / positive 继续 / rest 重置 / off 关闭）";
        ctx.getSource().m_288197_(() -> Component.m_237113_(feedback), true);
        return 1;
    }

    /**
     * With no template, TimerManager keeps whatever template it already stores.
     */
    private static int startPositive(CommandContext<CommandSourceStack> ctx) {
        MinecraftServer server = ctx.getSource().m_81377_();
        TimerManager.startPositive(server);
        ctx.getSource().m_288197_(() -> Component.m_237113_("§a计时器已开始/继续正计时"), true);
        return 1;
    }

    /**
     * Only the JSON array shape is checked, and unlike countdown no time element is required. The
     * array is reserialized with toString before it is stored.
     */
    private static int startPositiveWithTemplate(CommandContext<CommandSourceStack> ctx) {
        MinecraftServer server = ctx.getSource().m_81377_();
        String raw = StringArgumentType.getString(ctx, "template").trim();
        JsonArray template = TimerTemplate.parse(raw);
        if (template == null) {
            return fail(ctx, "§c模板不是合法的 JSON 数组，如 [{\"text\":\"计时\",\"color\":\"red\"},{\"time\":\"00:00\"}]");
        }
        TimerManager.startPositive(server, template.toString());
        ctx.getSource().m_288197_(() -> Component.m_237113_("§a计时器已开始/继续正计时，并应用自定义文本"), true);
        return 1;
    }

    /**
     * TimerManager.pause switches to paused from any state, including closed.
     */
    private static int pause(CommandContext<CommandSourceStack> ctx) {
        MinecraftServer server = ctx.getSource().m_81377_();
        TimerManager.pause(server);
        ctx.getSource().m_288197_(() -> Component.m_237113_("§e计时器已暂停（§f/timer positive§e 继续）"), true);
        return 1;
    }

    private static int close(CommandContext<CommandSourceStack> ctx) {
        MinecraftServer server = ctx.getSource().m_81377_();
        TimerManager.close(server);
        ctx.getSource().m_288197_(() -> Component.m_237113_("§c计时器已关闭并清零"), true);
        return 1;
    }

    /**
     * Keeps state, mode, template and target, and a running timer restarts from zero.
     */
    private static int reset(CommandContext<CommandSourceStack> ctx) {
        MinecraftServer server = ctx.getSource().m_81377_();
        TimerManager.reset(server);
        ctx.getSource().m_288197_(() -> Component.m_237113_("§a计时器已重置为 00:00"), true);
        return 1;
    }

    /**
     * Sends the message through m_81352_ and returns 0, which the callers return directly as their
     * result.
     */
    private static int fail(CommandContext<CommandSourceStack> ctx, String message) {
        ctx.getSource().m_81352_(Component.m_237113_(message));
        return 0;
    }

    // —— 括号匹配器：返回与开头括号配对的结尾位置，跳过字符串内容 ——————————

    private static int matchingBracket(String s) {
        // Counts [ and { up and ] and } down, and returns the index where the depth first falls
        // back to 0. Quotes switch on a string mode that honours backslash escapes, so a ] inside
        // a JSON string is skipped. Returns -1 when the text ends before the depth closes, as in
        // [{"time":"01:00"}.
        int depth = 0;
        boolean inString = false, escaped = false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (inString) {
                if (escaped) escaped = false;
                else if (c == '\\') escaped = true;
                else if (c == '"') inString = false;
                continue;
            }
            if (c == '"') { inString = true; continue; }
            if (c == '[' || c == '{') { depth++; continue; }
            if (c == ']' || c == '}') {
                depth--;
                if (depth == 0) return i;
            }
        }
        return -1;
    }
}
