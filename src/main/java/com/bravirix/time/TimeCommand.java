/*
 * Registers the speed subcommand under time, which reads or writes the speed multiplier held in
 * TimeConfig for the command source's server. Without a value the handler reports the stored
 * speed. With a value the handler stores it through setTimeSpeed.
 */
package com.bravirix.time;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

/**
 * /time —— 调节游戏内时间流速（倍率）。只影响昼夜循环（由 TimeTickHandler 处理），
 * 实体的 Age 等其他时间逻辑仍为每 tick 递增，保持不受影响。
 *
 *   /time speed            查看当前时间流速
 *   /time speed <数值>      设置流速（0=完全冻结昼夜，1=正常，2=2倍速，...）
 *
 * 权限 level 2（OP）。流速存于 bravirix_time 存档数据，重启保留。
 */
public final class TimeCommand {

    private TimeCommand() {}

    /**
     * The requires predicate sits on the speed node, so the reading form and the setting form
     * share one gate. The bare time literal has no executes, so time alone does not run anything.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.m_82127_("time")
                        .then(Commands.m_82127_("speed")
                                .requires(s -> s.m_6761_(2))
                                .executes(TimeCommand::showSpeed)
                                .then(Commands.m_82129_("value", DoubleArgumentType.doubleArg(0.0D, 1000.0D))
                                        .executes(TimeCommand::setSpeed)))
        );
    }

    private static int showSpeed(CommandContext<CommandSourceStack> ctx) {
        double speed = TimeConfig.get(ctx.getSource().m_81377_()).getTimeSpeed();
        ctx.getSource().m_288197_(() -> Component.m_237113_(
                "§e当前游戏时间流速：§f" + speed + "§ex（1 = 正常）"), false);
        // Returns 1 as the success count, the same as setSpeed.
        return 1;
    }

    private static int setSpeed(CommandContext<CommandSourceStack> ctx) {
        double value = DoubleArgumentType.getDouble(ctx, "value");
        TimeConfig.get(ctx.getSource().m_81377_()).setTimeSpeed(value);
        ctx.getSource().m_288197_(() -> Component.m_237113_(
                "§a已将游戏时间流速设置为 §e" + value + "§ax"), true);
        return 1;
    }
}
