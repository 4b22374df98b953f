// Stand-in for Minecraft's net.minecraft.commands.arguments.coordinates.WorldCoordinate.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

/** One coordinate: a number, or ~ with an optional offset from the source's. */
public class WorldCoordinate {
    /**
     * These two messages are fixed English text in this stub, whereas Minecraft builds them as
     * translatable components.
     */
    public static final SimpleCommandExceptionType ERROR_EXPECTED_DOUBLE = new SimpleCommandExceptionType(new LiteralMessage("Expected a coordinate"));
    public static final SimpleCommandExceptionType ERROR_EXPECTED_INT = new SimpleCommandExceptionType(new LiteralMessage("Expected a block position"));

    private final boolean relative;
    private final double value;

    public WorldCoordinate(boolean relative, double value) {
        this.relative = relative;
        this.value = value;
    }

    /** The coordinate, given the source's. */
    public double get(double base) {
        return relative ? value + base : value;
    }

    /** A block coordinate: a whole number, or ~ with any offset. */
    public static WorldCoordinate parseInt(StringReader reader) throws CommandSyntaxException {
        if (reader.canRead() && reader.peek() == '^') throw BlockPosArgument.ERROR_MIXED_TYPE.createWithContext(reader);
        if (!reader.canRead()) throw ERROR_EXPECTED_INT.createWithContext(reader);
        boolean relative = reader.peek() == '~';
        if (relative) reader.skip();
        double value = reader.canRead() && reader.peek() != ' ' ? relative ? reader.readDouble() : reader.readInt() : 0;
        return new WorldCoordinate(relative, value);
    }
}
