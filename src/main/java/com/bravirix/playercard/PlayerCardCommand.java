/*
 * Adds a "playercard" node under the "function" literal of the Brigadier dispatcher. One leaf
 * reads a boolean argument and passes it to PlayerCardManager.setEnabled. The other two leaves
 * pass a fixed ping or default choice to setPingDisplay. Every leaf hands the manager the server
 * taken from the command source and then sends a feedback message back to that source.
 */
package com.bravirix.playercard;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

/**
 * 命令注册: `/function playercard <true|false> | /function playercard display ping | /function playercard display default`。
 *
 * <p>所有分支都需要权限等级 2。</p>
 */
public final class PlayerCardCommand {
    private PlayerCardCommand() {
    }

    /**
     * Call this once with the dispatcher before any players use the command. The argument name
     * "enabled" must stay the same as the name read by getBool in execute, or that lookup fails.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("function")
            .requires(s -> s.m_6761_(2))
            .then(Commands.m_82127_("playercard")
                .then(Commands.m_82129_("enabled", BoolArgumentType.bool())
                    .executes(PlayerCardCommand::execute))
                .then(Commands.m_82127_("display")
                    .then(Commands.m_82127_("ping")
                        .executes(ctx -> setDisplayMode(ctx, true)))
                    .then(Commands.m_82127_("default")
                        .executes(ctx -> setDisplayMode(ctx, false))))));
    }

    /**
     * The result follows the flag: true gives 1 and false gives 0, so disabling reports a zero
     * result to Brigadier.
     */
    private static int execute(CommandContext<CommandSourceStack> context) {
        boolean value = BoolArgumentType.getBool(context, "enabled");
        CommandSourceStack source = context.getSource();
        MinecraftServer server = source.m_81377_();

        PlayerCardManager.setEnabled(value, server);

        // The message key is picked from the same value that was just passed to the manager, so
        // the feedback matches the new state.
        source.m_288197_(() -> Component.m_237115_(value
            ? "command.bravirix.playercard.enabled"
            : "command.bravirix.playercard.disabled"), false);
        return value ? 1 : 0;
    }

    /**
     * 切换 TAB 列表显示模式（ping 或默认），并把结果反馈给执行者并通知管理员。
     */
    private static int setDisplayMode(CommandContext<CommandSourceStack> ctx, boolean ping) {
        CommandSourceStack source = ctx.getSource();
        // The manager is updated before any feedback is sent, so no message goes out if
        // setPingDisplay throws.
        PlayerCardManager.setPingDisplay(ping, source.m_81377_());
        if (ping) {
            source.m_288197_(() -> Component.m_237113_("§a玩家卡片已切换为 ping 显示模式（TAB 列表实时显示延迟）"), true);
        } else {
            source.m_288197_(() -> Component.m_237113_("§a玩家卡片已恢复默认显示"), true);
        }
        // Both display modes return 1, unlike execute, whose result depends on the flag.
        return 1;
    }
}
