// Stand-in for Minecraft's net.minecraft.commands.arguments.selector.EntitySelectorParser (with the options the stand-in knows).
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.world.entity.Entity;

/**
 * Reads a player name, a UUID, or @p @a @r @s @e with the options [limit=N, sort=nearest|furthest|random|arbitrary,
 * name=[!]NAME, tag=[!]TAG, distance=RANGE] (RANGE: 5, ..5, 2.., 2..5).
 */
public class EntitySelectorParser {
    public static final SimpleCommandExceptionType ERROR_INVALID_NAME_OR_UUID = simple("Invalid name or UUID");
    public static final DynamicCommandExceptionType ERROR_UNKNOWN_SELECTOR_TYPE = dynamic("Unknown selector type '", "'");
    public static final SimpleCommandExceptionType ERROR_MISSING_SELECTOR_TYPE = simple("Missing selector type");
    public static final SimpleCommandExceptionType ERROR_EXPECTED_END_OF_OPTIONS = simple("Expected end of options");
    public static final DynamicCommandExceptionType ERROR_EXPECTED_OPTION_VALUE = dynamic("Expected value for option '", "'");
    public static final DynamicCommandExceptionType ERROR_UNKNOWN_OPTION = dynamic("Unknown option '", "'");
    public static final DynamicCommandExceptionType ERROR_INAPPLICABLE_OPTION = dynamic("Option '", "' isn't applicable here");
    public static final SimpleCommandExceptionType ERROR_LIMIT_TOO_SMALL = simple("Limit must be at least 1");
    public static final DynamicCommandExceptionType ERROR_SORT_UNKNOWN = dynamic("Invalid or unknown sort type '", "'");
    public static final SimpleCommandExceptionType ERROR_RANGE_EMPTY = simple("Expected value or range of values");
    public static final SimpleCommandExceptionType ERROR_RANGE_SWAPPED = simple("Min cannot be bigger than max");
    public static final SimpleCommandExceptionType ERROR_DISTANCE_NEGATIVE = simple("Distance cannot be negative");

    private final StringReader reader;
    private int maxResults;
    private boolean includesEntities;
    private boolean worldLimited;
    private Predicate<Entity> predicate = e -> true;
    private EntitySelector.Order order = EntitySelector.Order.ARBITRARY;
    private boolean currentEntity;
    private String playerName;
    private UUID entityUUID;
    private boolean usesSelectors;
    private boolean limited;
    private boolean sorted;
    private boolean hasNameEquals;
    private boolean hasNameNotEquals;
    private Double minDistance;
    private Double maxDistance;

    public EntitySelectorParser(StringReader reader) {
        this.reader = reader;
    }

    private static SimpleCommandExceptionType simple(String text) {
        return new SimpleCommandExceptionType(new LiteralMessage(text));
    }

    private static DynamicCommandExceptionType dynamic(String before, String after) {
        return new DynamicCommandExceptionType(arg -> new LiteralMessage(before + arg + after));
    }

    public EntitySelector parse() throws CommandSyntaxException {
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            parseSelector();
        } else {
            parseNameOrUUID();
        }
        return new EntitySelector(maxResults, includesEntities, worldLimited, predicate, minDistance, maxDistance, order, currentEntity,
            playerName, entityUUID, usesSelectors);
    }

    private void parseNameOrUUID() throws CommandSyntaxException {
        int start = reader.getCursor();
        String s = reader.readString();
        try {
            entityUUID = UUID.fromString(s);
            includesEntities = true;
        } catch (IllegalArgumentException e) {
            if (s.isEmpty() || s.length() > 16) {
                reader.setCursor(start);
                throw ERROR_INVALID_NAME_OR_UUID.createWithContext(reader);
            }
            includesEntities = false;
            playerName = s;
        }
        maxResults = 1;
    }

    private void parseSelector() throws CommandSyntaxException {
        usesSelectors = true;
        if (!reader.canRead()) throw ERROR_MISSING_SELECTOR_TYPE.createWithContext(reader);
        int start = reader.getCursor();
        char type = reader.read();
        switch (type) {
            case 'p' -> { maxResults = 1; order = EntitySelector.Order.NEAREST; }
            case 'a' -> maxResults = Integer.MAX_VALUE;
            case 'r' -> { maxResults = 1; order = EntitySelector.Order.RANDOM; }
            case 's' -> { maxResults = 1; includesEntities = true; currentEntity = true; }
            case 'e' -> { maxResults = Integer.MAX_VALUE; includesEntities = true; predicate = Entity::m_6084_; }
            default -> {
                reader.setCursor(start);
                throw ERROR_UNKNOWN_SELECTOR_TYPE.createWithContext(reader, "@" + type);
            }
        }
        if (reader.canRead() && reader.peek() == '[') {
            reader.skip();
            parseOptions();
        }
    }

    private void parseOptions() throws CommandSyntaxException {
        reader.skipWhitespace();
        while (reader.canRead() && reader.peek() != ']') {
            reader.skipWhitespace();
            int start = reader.getCursor();
            String key = reader.readString();
            checkOption(key, start);
            reader.skipWhitespace();
            if (!reader.canRead() || reader.peek() != '=') {
                reader.setCursor(start);
                throw ERROR_EXPECTED_OPTION_VALUE.createWithContext(reader, key);
            }
            reader.skip();
            reader.skipWhitespace();
            parseOption(key);
            reader.skipWhitespace();
            if (!reader.canRead()) break;
            if (reader.peek() == ',') {
                reader.skip();
                continue;
            }
            if (reader.peek() != ']') throw ERROR_EXPECTED_END_OF_OPTIONS.createWithContext(reader);
        }
        if (!reader.canRead()) throw ERROR_EXPECTED_END_OF_OPTIONS.createWithContext(reader);
        reader.skip();
    }

    /** Unknown option, or one that can't be given here (limit/sort on @s or twice, name= twice). */
    private void checkOption(String key, int keyStart) throws CommandSyntaxException {
        boolean applicable = switch (key) {
            case "limit" -> !currentEntity && !limited;
            case "sort" -> !currentEntity && !sorted;
            case "name" -> !hasNameEquals;
            // distance may be given more than once here, and the later range replaces the earlier
            // one; the game's own parser rejects a second distance as not applicable.
            case "tag", "distance" -> true;
            // Options that the game knows but this parser does not, such as type or gamemode, fail
            // here as unknown.
            default -> {
                reader.setCursor(keyStart);
                throw ERROR_UNKNOWN_OPTION.createWithContext(reader, key);
            }
        };
        if (!applicable) {
            reader.setCursor(keyStart);
            throw ERROR_INAPPLICABLE_OPTION.createWithContext(reader, key);
        }
    }

    private void parseOption(String key) throws CommandSyntaxException {
        int start = reader.getCursor();
        switch (key) {
            case "limit" -> {
                int limit = reader.readInt();
                if (limit < 1) {
                    reader.setCursor(start);
                    throw ERROR_LIMIT_TOO_SMALL.createWithContext(reader);
                }
                maxResults = limit;
                limited = true;
            }
            case "sort" -> {
                String s = reader.readUnquotedString();
                order = switch (s) {
                    case "nearest" -> EntitySelector.Order.NEAREST;
                    case "furthest" -> EntitySelector.Order.FURTHEST;
                    case "random" -> EntitySelector.Order.RANDOM;
                    case "arbitrary" -> EntitySelector.Order.ARBITRARY;
                    default -> {
                        reader.setCursor(start);
                        throw ERROR_SORT_UNKNOWN.createWithContext(reader, s);
                    }
                };
                sorted = true;
            }
            case "name" -> {
                boolean inverted = shouldInvertValue();
                String name = reader.readString();
                if (hasNameNotEquals && !inverted) {
                    reader.setCursor(start);
                    throw ERROR_INAPPLICABLE_OPTION.createWithContext(reader, key);
                }
                if (inverted) hasNameNotEquals = true;
                else hasNameEquals = true;
                addPredicate(e -> e.m_7755_().getString().equals(name) != inverted);
            }
            case "tag" -> {
                boolean inverted = shouldInvertValue();
                String tag = reader.readUnquotedString();
                addPredicate(e -> (tag.isEmpty() ? e.m_19880_().isEmpty() : e.m_19880_().contains(tag)) != inverted);
            }
            default -> {
                Double[] range = readRange();
                if (range[0] != null && range[0] < 0 || range[1] != null && range[1] < 0) {
                    reader.setCursor(start);
                    throw ERROR_DISTANCE_NEGATIVE.createWithContext(reader);
                }
                minDistance = range[0];
                maxDistance = range[1];
                worldLimited = true;
            }
        }
    }

    private boolean shouldInvertValue() {
        reader.skipWhitespace();
        if (reader.canRead() && reader.peek() == '!') {
            reader.skip();
            reader.skipWhitespace();
            return true;
        }
        return false;
    }

    private void addPredicate(Predicate<Entity> p) {
        predicate = predicate.and(p);
    }

    /** A number or a range "a..b" (either end may be left out); {min, max}. */
    private Double[] readRange() throws CommandSyntaxException {
        int start = reader.getCursor();
        Double min = readRangeNumber();
        Double max = min;
        if (reader.canRead(2) && reader.peek() == '.' && reader.peek(1) == '.') {
            reader.skip();
            reader.skip();
            max = readRangeNumber();
            if (min == null && max == null) {
                reader.setCursor(start);
                throw ERROR_RANGE_EMPTY.createWithContext(reader);
            }
        } else if (min == null) {
            reader.setCursor(start);
            throw ERROR_RANGE_EMPTY.createWithContext(reader);
        }
        if (min != null && max != null && min > max) {
            reader.setCursor(start);
            throw ERROR_RANGE_SWAPPED.createWithContext(reader);
        }
        return new Double[] {min, max};
    }

    private Double readRangeNumber() throws CommandSyntaxException {
        int start = reader.getCursor();
        while (reader.canRead() && (Character.isDigit(reader.peek()) || reader.peek() == '-'
            || reader.peek() == '.' && !(reader.canRead(2) && reader.peek(1) == '.'))) reader.skip();
        String number = reader.getString().substring(start, reader.getCursor());
        if (number.isEmpty()) return null;
        try {
            return Double.parseDouble(number);
        } catch (NumberFormatException e) {
            reader.setCursor(start);
            throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.readerInvalidDouble().createWithContext(reader, number);
        }
    }
}
