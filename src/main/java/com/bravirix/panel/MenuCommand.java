/*
 * Registers the /menu command for permission level 2, with gamerule, function and downed
 * subcommands. Each one sends the matching state packet to the player and then an OpenPanelPacket
 * with the page number. The subcommands are only available while FunctionConfig.isEnabled is true.
 */
package com.bravirix.panel;

import com.bravirix.network.NetworkHandler;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;

/**
 * /menu gamerule —— 取当前游戏规则列表发给玩家并打开面板第 1 页。
 * /menu function —— 发送 FunctionStatePacket 并打开面板第 2 页（功能）。
 * /menu downed —— 发送 DownedStatePacket 并打开面板第 4 页（濒死）。
 * 仅 OP(权限等级2) 可用。
 */
public final class MenuCommand {

    private MenuCommand() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The level-2 check applies to the root, and each subcommand adds the enabled check. Both
        // are re-evaluated against the live config, so turning the master switch off hides the
        // subcommands without re-registering.
        dispatcher.register(Commands.m_82127_("menu")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("gamerule")
                        .requires(source -> FunctionConfig.get(source.m_81372_()).isEnabled())
                        .executes(MenuCommand::openGamerule))
                .then(Commands.m_82127_("function")
                        .requires(source -> FunctionConfig.get(source.m_81372_()).isEnabled())
                        .executes(MenuCommand::openFunction))
                .then(Commands.m_82127_("downed")
                        .requires(source -> FunctionConfig.get(source.m_81372_()).isEnabled())
                        .executes(MenuCommand::openDowned)));
    }

    private static int openGamerule(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        // The state packet goes out before the open request, so the page has its data when it
        // opens.
        NetworkHandler.sendTo(player, GameruleListPacket.create(player.f_8924_));
        NetworkHandler.sendTo(player, new OpenPanelPacket(OpenPanelPacket.PANEL_GAMERULE));
        // Returns 1, the success count the dispatcher reports for this command.
        return 1;
    }

    private static int openFunction(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        NetworkHandler.sendTo(player, FunctionStatePacket.create(player.f_8924_));
        // Page 2 is the function page.
        NetworkHandler.sendTo(player, new OpenPanelPacket(OpenPanelPacket.PANEL_FUNCTION));
        return 1;
    }

    private static int openDowned(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        NetworkHandler.sendTo(player, DownedStatePacket.create(player.f_8924_));
        // Page 4 is the downed page; the byte must match the page numbering the client panel uses.
        NetworkHandler.sendTo(player, new OpenPanelPacket(OpenPanelPacket.PANEL_DOWNED));
        return 1;
    }
}
