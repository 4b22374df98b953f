/*
 * Registers a "toast" command that takes entity targets and a greedy string, splits an optional
 * seconds count off the end of that string, and sends the remaining JSON array to each target as a
 * toast. parseLines turns the array into at most eight lines, using parseColor for each line's
 * colour, and returns null for any format error. send checks the seconds range, the parse result
 * and emptiness in that order, and reports failures to the source with return value 0. On success
 * the command returns the number of targets.
 */
package com.bravirix.panel;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public final class ToastCommand {

  private ToastCommand() {}

  /**
   * The lines argument is greedy, so it must stay last: it takes the rest of the input, including
   * spaces inside the JSON.
   */
  public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
    dispatcher.register(
        Commands.m_82127_("toast")
            .requires(source -> source.m_6761_(2))
            .then(
                Commands.m_82129_("targets", EntityArgument.m_91470_())
                    .then(
                        Commands.m_82129_("lines", StringArgumentType.greedyString())
                            .executes(ToastCommand::send))));
  }

  private static int send(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
    Collection<ServerPlayer> targets = EntityArgument.m_91477_(ctx, "targets");
    String raw = StringArgumentType.getString(ctx, "lines");

    // 末尾 ']' 之后的数字为停留秒数
    int lastBracket = raw.lastIndexOf(']');
    int timeSeconds = 5;
    String json = raw;
    // For the input [{"text":"hi"}] 10, the tail is "10", so timeSeconds becomes 10 and json is
    // cut just after the bracket. A tail that is not a number leaves json as the whole raw string,
    // which then fails to parse as an array.
    if (lastBracket >= 0) {
      String tail = raw.substring(lastBracket + 1).trim();
      if (!tail.isEmpty()) {
        try {
          timeSeconds = Integer.parseInt(tail);
          json = raw.substring(0, lastBracket + 1);
        } catch (NumberFormatException ignored) {}
      } else {
        json = raw.substring(0, lastBracket + 1);
      }
    }

    // The range is checked before the conversion to milliseconds, so the largest value is 3600 *
    // 1000 = 3,600,000 ms.
    if (timeSeconds < 1 || timeSeconds > 3600) {
      ctx.getSource().m_81352_(Component.m_237113_("§c停留时间需为 1-3600 秒"));
      return 0;
    }
    // The 1000L literal makes the multiplication use long arithmetic.
    long displayTimeMs = timeSeconds * 1000L;
    List<ToastPacket.Line> lines = parseLines(json);

    if (lines == null) {
      ctx.getSource()
          .m_81352_(
              Component.m_237113_(
                  "§c行格式错误，应为 JSON 数组，如 [{\"title\":\"标题\",\"color\":\"yellow\"},{\"text\":\"内容\",\"color\":\"gray\"}]"));
      return 0;
    }
    if (lines.isEmpty()) {
      ctx.getSource().m_81352_(Component.m_237113_("§c至少需要一行标题或内容"));
      return 0;
    }

    for (ServerPlayer player : targets) {
      // Each target gets the same shared list, with the original flag set and background colour 0.
      ToastPacket.send(player, true, 0, displayTimeMs, lines);
    }
    // The lambda below needs an effectively final copy, because timeSeconds is reassigned above.
    int finalSeconds = timeSeconds;
    ctx.getSource()
        .m_288197_(
            () ->
                Component.m_237113_(
                    "§a已向 " + targets.size() + " 名玩家发送 Toast 弹窗（" + finalSeconds + " 秒）"),
            true);
    return targets.size();
  }

  /**
   * Strips a leading "#" or "0x"/"0X" and reads the rest as hex, always forcing the alpha byte to
   * ff, so "#ff0000" gives 0xffff0000. If the hex parse fails, the input is looked up as a
   * lowercase ChatFormatting name such as "yellow". The method returns null when that name is
   * unknown or has no colour.
   */
  static Integer parseColor(String input) {
    String hex = input;
    if (hex.startsWith("#")) hex = hex.substring(1);
    else if (hex.length() > 2 && (hex.startsWith("0x") || hex.startsWith("0X")))
      hex = hex.substring(2);
    try {
      return (int) (0xff000000L | Long.parseLong(hex, 16));
    } catch (NumberFormatException ignored) {
      ChatFormatting formatting = ChatFormatting.m_126657_(input.toLowerCase());
      Integer color = formatting != null ? formatting.m_126665_() : null;
      return color != null ? 0xff000000 | color : null;
    }
  }

  /**
   * Returns null if the input is not an array, if any element is not an object or has neither a
   * primitive title nor a primitive text, or if a string is longer than 256 characters. When an
   * element has both title and text, title wins. An unknown colour falls back to the default:
   * white for titles, grey for text.
   */
  static List<ToastPacket.Line> parseLines(String json) {
    JsonArray array;
    try {
      array = JsonParser.parseString(json).getAsJsonArray();
    } catch (Exception e) {
      return null;
    }
    List<ToastPacket.Line> lines = new ArrayList<>();
    for (JsonElement element : array) {
      if (!element.isJsonObject()) return null;
      JsonObject obj = element.getAsJsonObject();
      String lineColor =
          obj.has("color") && obj.get("color").isJsonPrimitive()
              ? obj.get("color").getAsString()
              : null;
      try {
        if (obj.has("title") && obj.get("title").isJsonPrimitive()) {
          Integer color = lineColor != null ? parseColor(lineColor) : Integer.valueOf(0xffffffff);
          String title = obj.get("title").getAsString();
          // This 256-character limit matches the one ToastPacket uses when it writes and reads
          // each line.
          if (title.length() > 256) return null;
          lines.add(new ToastPacket.Line(true, title, color != null ? color : 0xffffffff));
        } else if (obj.has("text") && obj.get("text").isJsonPrimitive()) {
          Integer color = lineColor != null ? parseColor(lineColor) : Integer.valueOf(0xffaaaaaa);
          String text = obj.get("text").getAsString();
          if (text.length() > 256) return null;
          lines.add(new ToastPacket.Line(false, text, color != null ? color : 0xffaaaaaa));
        } else return null;
      } catch (Exception e) {
        return null;
      }
      // Parsing stops after the eighth line, so any elements after that are never checked.
      if (lines.size() >= 8) break;
    }
    return lines;
  }
}
