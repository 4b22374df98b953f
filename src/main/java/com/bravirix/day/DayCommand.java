/*
 * Gives admins subcommands that change the saved day state and push it to every online player.
 * start and off only switch the flag, rest resets the day to 1 and enables the display, and value
 * sets a chosen day and enables it. All four go through apply, which updates DayState, sends a
 * DayPacket to each player and then confirms to the sender.
 */
package com.bravirix.day;

import com.bravirix.network.NetworkHandler;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * 天数标签命令: /day ...
 */
public final class DayCommand {
    private DayCommand() {}

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.m_82127_("day")
                        .requires(src -> src.m_6761_(2))
                        .then(Commands.m_82127_("start")
                                .executes(DayCommand::start))
                        .then(Commands.m_82127_("off")
                                .executes(DayCommand::off))
                        .then(Commands.m_82127_("rest")
                                .executes(DayCommand::rest))
                        .then(Commands.m_82127_("value")
                                .then(Commands.m_82129_("day", IntegerArgumentType.integer(0))
                                        .executes(DayCommand::value)))
        );
    }

    private static int start(CommandContext<CommandSourceStack> ctx) {
        return apply(ctx, true, null);
    }

    private static int off(CommandContext<CommandSourceStack> ctx) {
        return apply(ctx, false, null);
    }

    private static int rest(CommandContext<CommandSourceStack> ctx) {
        return apply(ctx, true, 1L);
    }

    private static int value(CommandContext<CommandSourceStack> ctx) {
        return apply(ctx, true, (long) IntegerArgumentType.getInteger(ctx, "day"));
    }

    private static int apply(CommandContext<CommandSourceStack> ctx, boolean enabled, Long value) {
        CommandSourceStack source = ctx.getSource();
        MinecraftServer server = source.m_81377_();
        if (server == null) return 0;

        DayState state = DayState.get(server);
        // A null value keeps the stored day, which is what start and off pass; only rest and value
        // supply a number.
        if (value != null) {
            state.setDay(value);
        }
        state.setEnabled(enabled);

        // 广播给所有在线玩家
        for (ServerPlayer p : server.m_6846_().m_11314_()) {
            // Each packet is built after both setters have run, so every player receives the same
            // flag and day.
            NetworkHandler.sendTo(p, new DayPacket(state.isEnabled(), state.getDay()));
        }

        String action = enabled ? "已开启" : "已关闭";
        // The confirmation reads the stored day, so even after off it still reports the current
        // day number.
        source.m_288197_(() -> Component.m_237113_("§a天数显示" + action + "，当前显示：§f第 " + state.getDay() + " 天"), true);
        return 1;
    }
}
