package com.bravirix.snapshot;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;

/**
 * {@code /save <name>} and {@code /back <name>} commands. Both require
 * permission level 2.
 *
 * <p>{@code save} captures the current state; {@code back} restores a
 * previously saved snapshot.
 */
public final class SnapshotCommand {
    /**
     * Static utility holder; only register is meant to be called.
     */
    private SnapshotCommand() {}

    /**
     * Registers the {@code save} and {@code back} literals on the dispatcher.
     *
     * @param dispatcher the server command dispatcher
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Both literals share the same permission check and a single-word name argument, so names
        // with spaces or path separators never reach the handlers.
        dispatcher.register(Commands.m_82127_("save")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("name", StringArgumentType.word())
                        .executes(SnapshotCommand::save)));
        dispatcher.register(Commands.m_82127_("back")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("name", StringArgumentType.word())
                        .suggests((ctx, builder) -> SharedSuggestionProvider.m_82970_(
                                SnapshotManager.listNames(ctx.getSource().m_81377_()), builder))
                        .executes(SnapshotCommand::back)));
    }

    /**
     * Handler for {@code /save <name>}.
     *
     * @param ctx command context with a string argument {@code name}
     * @return command result/count as defined by Brigadier command handlers
     */
    private static int save(CommandContext<CommandSourceStack> ctx) {
        String name = StringArgumentType.getString(ctx, "name");
        // Timing starts after argument parsing, so the reported cost covers only the save itself.
        long t0 = System.currentTimeMillis();
        SnapshotManager.Result result = SnapshotManager.save(ctx.getSource().m_81377_(), name);
        return report(ctx, result, t0);
    }

    /**
     * Handler for {@code /back <name>}.
     *
     * @param ctx command context with a string argument {@code name}
     * @return command result/count as defined by Brigadier command handlers
     */
    private static int back(CommandContext<CommandSourceStack> ctx) {
        String name = StringArgumentType.getString(ctx, "name");
        // Restore goes through SnapshotRestore, but failures come back as the same Result type as
        // save.
        long t0 = System.currentTimeMillis();
        SnapshotManager.Result result = SnapshotRestore.restore(ctx.getSource().m_81377_(), name);
        return report(ctx, result, t0);
    }

    /**
     * Sends a colour-coded result line to the command source.
     *
     * @param ctx command context used for feedback and return value
     * @param result save/restore result containing success and message
     * @param t0 operation start timestamp in milliseconds
     * @return {@code 1} on success, {@code 0} on failure
     */
    private static int report(CommandContext<CommandSourceStack> ctx, SnapshotManager.Result result, long t0) {
        // Elapsed time is wall-clock; for example t0 of 1000 and a finish at 1250 reports
        // "(250ms)".
        long cost = System.currentTimeMillis() - t0;
        // The § prefixes are legacy formatting codes: green for success, red for failure, grey for
        // the timing suffix.
        Component msg = Component.m_237113_((result.success ? "§a" : "§c") + result.message + " §7("
                + cost + "ms)");
        // The true flag also sends the feedback to other operators.
        ctx.getSource().m_288197_(() -> msg, true);
        // Brigadier treats the return value as a result count, so failure yields 0 instead of
        // throwing.
        return result.success ? 1 : 0;
    }

}
