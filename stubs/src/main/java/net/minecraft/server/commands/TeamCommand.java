// Stand-in for Minecraft's net.minecraft.server.commands.TeamCommand: /team add <team> (permission level 2).
package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.world.scores.Scoreboard;

public class TeamCommand {
    private TeamCommand() {}

    /** register: the add branch, a new team on the server's scoreboard */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Only the add branch is registered in this stub, without its optional display name;
        // vanilla /team also has list, remove, empty, join, leave and modify.
        dispatcher.register(Commands.m_82127_("team").requires(s -> s.m_6761_(2))
                .then(Commands.m_82127_("add").then(Commands.m_82129_("team", StringArgumentType.word()).executes(ctx -> {
                    String name = StringArgumentType.getString(ctx, "team");
                    Scoreboard board = ctx.getSource().m_81377_().m_129896_();
                    if (board.m_83489_(name) != null) {
                        ctx.getSource().m_81352_(Component.m_237113_("A team already exists by that name"));
                        return 0;
                    }
                    board.m_83492_(name);
                    ctx.getSource().m_288197_(() -> Component.m_237113_("Created team [" + name + "]"), true);
                    return 1;
                }))));
    }
}
