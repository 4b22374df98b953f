// Stand-in for Minecraft's net.minecraft.commands.arguments.coordinates.BlockPosArgument.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.concurrent.CompletableFuture;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;

/** A block position: "x y z" (absolute or ~relative) or "^ ^ ^" (local). */
public class BlockPosArgument implements ArgumentType<Coordinates> {
    public static final SimpleCommandExceptionType ERROR_OUT_OF_WORLD = simple("That position is out of this world!");
    public static final SimpleCommandExceptionType ERROR_NOT_COMPLETE = simple("Incomplete (expected 3 coordinates)");
    public static final SimpleCommandExceptionType ERROR_MIXED_TYPE = simple("Cannot mix world & local coordinates (everything must either use ^ or not)");

    private static SimpleCommandExceptionType simple(String text) {
        return new SimpleCommandExceptionType(new LiteralMessage(text));
    }

    /** blockPos */
    public static BlockPosArgument m_118239_() {
        return new BlockPosArgument();
    }

    /**
     * getLoadedBlockPos: the position in the source's level; every chunk of the stand-in's levels is loaded,
     * and the world spans y -64..319 and x, z within ±30,000,000.
     */
    public static BlockPos m_118242_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        BlockPos pos = getBlockPos(context, name);
        int x = pos.m_123341_(), y = pos.m_123342_(), z = pos.m_123343_();
        if (y < -64 || y >= 320 || x < -30000000 || x >= 30000000 || z < -30000000 || z >= 30000000) throw ERROR_OUT_OF_WORLD.create();
        return pos;
    }

    /** The position, wherever it is. */
    public static BlockPos getBlockPos(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, Coordinates.class).m_119568_(context.getSource());
    }

    @Override
    public Coordinates parse(StringReader reader) throws CommandSyntaxException {
        return reader.canRead() && reader.peek() == '^' ? LocalCoordinates.parse(reader) : WorldCoordinates.parseInt(reader);
    }

    /** "~", "~ ~" and "~ ~ ~", completing what is typed. */
    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        String remaining = builder.getRemaining();
        // Only tildes are offered, even when the input starts with '^'; the game's own argument
        // offers "^ ^ ^" after a '^' and otherwise the source's relevant coordinates.
        String[] parts = remaining.isEmpty() ? new String[0] : remaining.split(" ");
        if (parts.length == 0) {
            builder.suggest("~").suggest("~ ~").suggest("~ ~ ~");
        } else if (parts.length == 1) {
            builder.suggest(parts[0] + " ~").suggest(parts[0] + " ~ ~");
        } else if (parts.length == 2) {
            builder.suggest(parts[0] + " " + parts[1] + " ~");
        }
        return builder.buildFuture();
    }
}
