/*
 * Registers the /music command tree with Brigadier and turns each branch into a call on
 * MusicConfig, MusicListPacket or MusicManager. Registry changes go through MusicConfig and are
 * then broadcast as a fresh name list. Play and stop pass the resolved player selection to
 * MusicManager, which does the packet work. Volume is per player and stored by MusicManager, so
 * those branches need a player source. Each handler returns 0 on failure and otherwise a count or
 * value as the Brigadier result.
 */
package com.bravirix.music;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * /music 指令（除 volume 外需 OP 权限）。
 *
 *   /music remove <name>                  取消注册某个音乐名称
 *   /music list                            列出已注册的名称->文件名
 *   /music play <players> <name>           向玩家播放音乐（通过名称）
 *   /music play <players> <name> cycle     同上，但循环播放
 *   /music stop <players>                  停止音乐
 *   /music volume                          查看自己的音乐音量
 *   /music volume <0~100>                  设置自己的音乐音量
 */
public final class MusicCommand {

    private MusicCommand() {}

    /**
     * Every branch except volume carries requires with permission level 2, so sources below that
     * level cannot use remove, list, play or stop, while volume stays open to all.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.m_82127_("music")
                        .then(Commands.m_82127_("remove")
                                .requires(src -> src.m_6761_(2))
                                .then(Commands.m_82129_("name", StringArgumentType.greedyString())
                                        .executes(MusicCommand::removeMusic)))
                        .then(Commands.m_82127_("list")
                                .requires(src -> src.m_6761_(2))
                                .executes(MusicCommand::listMusic))
                        .then(Commands.m_82127_("play")
                                .requires(src -> src.m_6761_(2))
                                .then(Commands.m_82129_("players", EntityArgument.m_91470_())
                                        .then(Commands.m_82129_("name", StringArgumentType.greedyString())
                                                .executes(MusicCommand::playMusic))))
                        .then(Commands.m_82127_("stop")
                                .requires(src -> src.m_6761_(2))
                                .then(Commands.m_82129_("players", EntityArgument.m_91470_())
                                        .executes(MusicCommand::stopMusic)))
                        .then(Commands.m_82127_("volume")
                                .executes(MusicCommand::showVolume)
                                .then(Commands.m_82129_("value", IntegerArgumentType.integer(0, 100))
                                        .executes(MusicCommand::setVolume)))
        );
    }

    private static int removeMusic(CommandContext<CommandSourceStack> ctx) {
        String name = StringArgumentType.getString(ctx, "name");
        // remove returns false when the name was never registered, so nothing is broadcast and the
        // command reports failure.
        if (!MusicConfig.get(ctx.getSource().m_81377_().m_129783_()).remove(name)) {
            ctx.getSource().m_81352_(Component.m_237113_("§c未注册的音乐名称：" + name));
            return 0;
        }
        // 名称变化后立即把列表同步给所有玩家
        MusicListPacket.broadcast(ctx.getSource().m_81377_());
        ctx.getSource().m_288197_(() -> Component.m_237113_("§a已取消注册音乐 §e" + name), true);
        return 1;
    }

    private static int listMusic(CommandContext<CommandSourceStack> ctx) {
        MusicConfig config = MusicConfig.get(ctx.getSource().m_81377_().m_129783_());
        // getAll is the live registry map; entries print in its iteration order and the result is
        // the entry count.
        java.util.Map<String, String> all = config.getAll();
        if (all.isEmpty()) {
            ctx.getSource().m_288197_(() -> Component.m_237113_("§e当前没有已注册的音乐（通过面板上传音乐文件）"), false);
            return 0;
        }
        ctx.getSource().m_288197_(() -> Component.m_237113_("§e已注册音乐 §7(" + all.size() + " 首)："), false);
        for (java.util.Map.Entry<String, String> e : all.entrySet()) {
            ctx.getSource().m_288197_(() ->
                    Component.m_237113_("§7  §f" + e.getKey() + " §8-> §7" + e.getValue()), false);
        }
        return all.size();
    }

    private static int playMusic(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        Collection<ServerPlayer> players = EntityArgument.m_91477_(ctx, "players");
        String[] parsed = splitCycle(StringArgumentType.getString(ctx, "name")); // {name, "true"/"false"}
        String name = parsed[0];
        // parsed[1] is the string form of the boolean that splitCycle found, so parseBoolean
        // recovers it exactly.
        boolean cycle = Boolean.parseBoolean(parsed[1]);

        // splitCycle keeps a lone "cycle" as the name, so this triggers only on an empty or blank
        // name.
        if (name.isEmpty()) {
            ctx.getSource().m_81352_(Component.m_237113_("§c用法：/music play <玩家> <名称> [cycle]"));
            return 0;
        }

        MinecraftServer server = ctx.getSource().m_81377_();
        MusicConfig config = MusicConfig.get(server.m_129783_());
        if (!config.contains(name)) {
            ctx.getSource().m_81352_(Component.m_237113_("§c未注册的音乐名称：" + name + "§c（通过面板上传音乐文件）"));
            return 0;
        }
        // MusicManager.play also returns false for an unregistered name, but that case is caught
        // above, so failure here means the mapped file was rejected by resolveFile, was too large
        // or could not be read.
        if (!MusicManager.play(server, List.copyOf(players), name, cycle)) {
            ctx.getSource().m_81352_(Component.m_237113_("§c音乐文件读取失败：" + config.getFileName(name)));
            return 0;
        }
        String mode = cycle ? " §a（循环）" : "";
        int applied = players.size();
        ctx.getSource().m_288197_(() ->
                Component.m_237113_("§a已向 §e" + applied + " §a名玩家播放音乐 §e" + name + mode), true);
        return applied;
    }

    private static int stopMusic(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        Collection<ServerPlayer> players = EntityArgument.m_91477_(ctx, "players");
        // Stop needs no registry check: every selected player gets a stop packet whatever is
        // playing.
        MusicManager.stop(List.copyOf(players));
        ctx.getSource().m_288197_(() ->
                Component.m_237113_("§a已停止 §e" + players.size() + " §a名玩家的音乐"), true);
        return players.size();
    }

    private static int showVolume(CommandContext<CommandSourceStack> ctx) {
        // The source player is null for a non-player source, which is rejected because volume
        // lives on the player.
        ServerPlayer player = ctx.getSource().m_230896_();
        if (player == null) {
            ctx.getSource().m_81352_(Component.m_237113_("§c该指令只能由玩家执行（音量为每位玩家各自设置）"));
            return 0;
        }
        int volume = MusicManager.getVolume(player);
        ctx.getSource().m_288197_(() ->
                Component.m_237113_("§e你的当前音乐音量：§f" + volume + "%"), false);
        // Returning the volume means a volume of 0 gives the same result as the rejected case
        // above.
        return volume;
    }

    private static int setVolume(CommandContext<CommandSourceStack> ctx) {
        ServerPlayer player = ctx.getSource().m_230896_();
        if (player == null) {
            ctx.getSource().m_81352_(Component.m_237113_("§c该指令只能由玩家执行（音量为每位玩家各自设置）"));
            return 0;
        }
        int value = IntegerArgumentType.getInteger(ctx, "value");
        // The value is already within 0..100 from the argument bounds; setVolume clamps again,
        // stores it and pushes it to this player's client.
        MusicManager.setVolume(player, value);
        ctx.getSource().m_288197_(() ->
                Component.m_237113_("§a已将你的音乐音量设置为 §e" + value + "%"), true);
        return value;
    }

    /** 从指令末尾识别 "cycle" 关键字：返回 [去掉 cycle 后的名称, "true"/"false"]。 */
    private static String[] splitCycle(String raw) {
        boolean cycle = false;
        // A null string becomes empty, and the trim also removes trailing spaces before the
        // keyword is looked for.
        String name = raw == null ? "" : raw.trim();
        int lastSpace = name.lastIndexOf(' ');
        // lastSpace must be above 0 so a lone word, cycle included, stays the name; for example
        // "boss theme Cycle" has lastSpace 10, the tail matches case-insensitively, and the result
        // is {"boss theme", "true"}.
        if (lastSpace > 0 && name.substring(lastSpace + 1).equalsIgnoreCase("cycle")) {
            cycle = true;
            // The second trim drops extra spaces between name and keyword, so "a  cycle" yields
            // the name "a".
            name = name.substring(0, lastSpace).trim();
        }
        return new String[]{name, String.valueOf(cycle)};
    }
}
