// Stand-in for Minecraft's net.minecraft.commands.Commands.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** The server's commands: one dispatcher, filled through Forge's RegisterCommandsEvent when it is made. */
public class Commands {
    private static final Logger LOGGER = LogManager.getLogger();

    static {
        // Minecraft puts its own texts in Brigadier's exceptions at start (Bootstrap does it in vanilla).
        CommandSyntaxException.BUILT_IN_EXCEPTIONS = new BrigadierExceptions();
    }

    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    /** Makes the dispatcher and posts RegisterCommandsEvent on the Forge bus, as Forge does here; of vanilla's commands the stand-in has /team add. */
    public Commands(CommandSelection selection, CommandBuildContext context) {
        net.minecraft.server.commands.TeamCommand.register(dispatcher);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher, selection, context));
    }

    /** literal */
    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    /** argument */
    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /** performPrefixedCommand: runs the command line without its leading "/"; returns its result, 0 when it failed. */
    public int m_230957_(CommandSourceStack source, String command) {
        command = command.startsWith("/") ? command.substring(1) : command;
        return m_242674_(dispatcher.parse(command, source), command);
    }

    /**
     * performCommand: runs a parsed command. A syntax error reaches the source in red: its message, then the
     * input up to the error (the last ten characters, grey), the rest (red, underlined) and "<--[HERE]".
     */
    public int m_242674_(ParseResults<CommandSourceStack> parse, String command) {
        return standin$perform(dispatcher, parse, command);
    }

    /** Host: performCommand on any dispatcher (the client's commands are run the same way). */
    public static int standin$perform(CommandDispatcher<CommandSourceStack> dispatcher, ParseResults<CommandSourceStack> parse, String command) {
        CommandSourceStack source = parse.getContext().getSource();
        try {
            return dispatcher.execute(parse);
        } catch (CommandSyntaxException e) {
            Component message = e.getRawMessage() instanceof Component c ? c : Component.m_237113_(e.getRawMessage().getString());
            source.m_81352_(message);
            if (e.getInput() != null && e.getCursor() >= 0) {
                String input = e.getInput();
                int at = Math.min(input.length(), e.getCursor());
                MutableComponent line = Component.m_237119_().m_130940_(ChatFormatting.GRAY);
                if (at > 10) line.m_7220_(Component.m_237113_("..."));
                line.m_7220_(Component.m_237113_(input.substring(Math.max(0, at - 10), at)));
                if (at < input.length()) line.m_7220_(Component.m_237113_(input.substring(at)).m_130944_(ChatFormatting.RED, ChatFormatting.UNDERLINE));
                line.m_7220_(Component.m_237113_("<--[HERE]").m_130944_(ChatFormatting.RED, ChatFormatting.ITALIC));
                source.m_81352_(line);
            }
        } catch (Exception e) {
            LOGGER.error("Command exception: /{}", command, e);
            source.m_81352_(Component.m_237113_("An unexpected error occurred trying to execute that command"));
        }
        return 0;
    }

    public enum CommandSelection {
        ALL,
        DEDICATED,
        INTEGRATED
    }
}
