// Stand-in for Minecraft's net.minecraft.commands.BrigadierExceptions: Brigadier's exceptions with Minecraft's English texts.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.BuiltInExceptions;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

/**
 * Only four messages are replaced here, in fixed English, while Minecraft's class gives every
 * message a translatable text.
 */
public class BrigadierExceptions extends BuiltInExceptions {
    private static final SimpleCommandExceptionType UNKNOWN_COMMAND = simple("Unknown or incomplete command, see below for error");
    private static final SimpleCommandExceptionType EXPECTED_BOOL = simple("Expected boolean");
    private static final DynamicCommandExceptionType INVALID_BOOL = dynamic("Invalid boolean, expected 'true' or 'false' but found '", "'");
    private static final DynamicCommandExceptionType INVALID_ESCAPE = dynamic("Invalid escape sequence '\\", "' in quoted string");

    @Override public SimpleCommandExceptionType dispatcherUnknownCommand() { return UNKNOWN_COMMAND; }
    @Override public SimpleCommandExceptionType readerExpectedBool() { return EXPECTED_BOOL; }
    @Override public DynamicCommandExceptionType readerInvalidBool() { return INVALID_BOOL; }
    @Override public DynamicCommandExceptionType readerInvalidEscape() { return INVALID_ESCAPE; }
}
