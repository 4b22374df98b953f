/*
 * Registers /soundeffect and runs each subcommand against the overworld's SoundEffectConfig and
 * SoundEffectManager. remove and join rebroadcast SoundEffectListPacket so clients see the new
 * names and join effect. play and stop send packets only to the chosen players, and volume reads
 * or writes the caller's own stored volume. Each handler's return value becomes the command
 * result, and it is 0 whenever an error is reported.
 */
package com.bravirix.soundeffect;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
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
 * /soundeffect コマンド（volume 以外は OP 2 が必要）。
 *
 *   /soundeffect remove <name>                登録解除（入室時の効果なら一緒に解除）
 *   /soundeffect list                          登録済みの名前->ファイル名と入室時の効果
 *   /soundeffect play <players> <name>         プレイヤーに再生（他の効果・音楽と重ねて鳴る）
 *   /soundeffect play <players> <name> cycle   同上、ループ再生
 *   /soundeffect stop <players>                対象の全サウンドエフェクトを停止
 *   /soundeffect volume                        自分の音量を表示
 *   /soundeffect volume <0~100>                自分の音量を設定
 *   /soundeffect join <name>                   入室時の効果を設定（入室したプレイヤーに一度再生）
 */
public final class SoundEffectCommand {

    private SoundEffectCommand() {}

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Every branch except volume has requires(src.m_6761_(2)), so volume is the only
        // subcommand open to every player. remove, play and join take a greedy string last, so a
        // name may contain spaces and runs to the end of the line.
        dispatcher.register(
                Commands.m_82127_("soundeffect")
                        .then(Commands.m_82127_("remove")
                                .requires(src -> src.m_6761_(2))
                                .then(Commands.m_82129_("name", StringArgumentType.greedyString())
                                        .executes(SoundEffectCommand::removeEffect)))
                        .then(Commands.m_82127_("list")
                                .requires(src -> src.m_6761_(2))
                                .executes(SoundEffectCommand::listEffects))
                        .then(Commands.m_82127_("play")
                                .requires(src -> src.m_6761_(2))
                                .then(Commands.m_82129_("players", EntityArgument.m_91470_())
                                        .then(Commands.m_82129_("name", StringArgumentType.greedyString())
                                                .executes(SoundEffectCommand::playEffect))))
                        .then(Commands.m_82127_("stop")
                                .requires(src -> src.m_6761_(2))
                                .then(Commands.m_82129_("players", EntityArgument.m_91470_())
                                        .executes(SoundEffectCommand::stopEffects)))
                        .then(Commands.m_82127_("volume")
                                .executes(SoundEffectCommand::showVolume)
                                .then(Commands.m_82129_("value", IntegerArgumentType.integer(0, 100))
                                        .executes(SoundEffectCommand::setVolume)))
                        .then(Commands.m_82127_("join")
                                .requires(src -> src.m_6761_(2))
                                .then(Commands.m_82129_("name", StringArgumentType.greedyString())
                                        .executes(SoundEffectCommand::setJoinEffect)))
        );
    }

    private static int removeEffect(CommandContext<CommandSourceStack> ctx) {
        String name = StringArgumentType.getString(ctx, "name");
        // config.remove returns false for an unregistered name; when it succeeds and the name was
        // the join effect, the join effect is cleared as well.
        if (!SoundEffectConfig.get(ctx.getSource().m_81377_().m_129783_()).remove(name)) {
            ctx.getSource().m_81352_(Component.m_237113_("§c未注册的音效名称：" + name));
            return 0;
        }
        // The list packet carries both the names and the join effect, and remove may have changed
        // both, so every client gets a fresh copy.
        SoundEffectListPacket.broadcast(ctx.getSource().m_81377_());
        ctx.getSource().m_288197_(() -> Component.m_237113_("§a已取消注册音效 §e" + name), true);
        return 1;
    }

    private static int listEffects(CommandContext<CommandSourceStack> ctx) {
        SoundEffectConfig config = SoundEffectConfig.get(ctx.getSource().m_81377_().m_129783_());
        // getAll is the config's own map in registration order, so the listing follows the order
        // in which effects were added.
        Map<String, String> all = config.getAll();
        if (all.isEmpty()) {
            ctx.getSource().m_288197_(() -> Component.m_237113_("§e当前没有已注册的音效（通过面板上传音效文件）"), false);
            return 0;
        }
        ctx.getSource().m_288197_(() -> Component.m_237113_("§e已注册音效 §7(" + all.size() + " 个)："), false);
        for (Map.Entry<String, String> e : all.entrySet()) {
            // Each entry gets its own chat line, showing the registered name and then the file
            // name it maps to.
            ctx.getSource().m_288197_(() ->
                    Component.m_237113_("§7  §f" + e.getKey() + " §8-> §7" + e.getValue()), false);
        }
        String join = config.getJoinEffect();
        // An empty join effect string means none is set, and it is printed as such.
        ctx.getSource().m_288197_(() ->
                Component.m_237113_("§e进场音效：" + (join.isEmpty() ? "§7无" : "§f" + join)), false);
        // The result is the number of registered effects; with none registered it is 0, from the
        // branch above.
        return all.size();
    }

    /**
     * Checks run in order: an empty name once "cycle" is split off, then registration in the
     * config, then the file load inside SoundEffectManager.play. Each failure reports an error and
     * returns 0.
     */
    private static int playEffect(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        Collection<ServerPlayer> players = EntityArgument.m_91477_(ctx, "players");
        // greedy の名前の末尾の "cycle" でループ再生にする。
        String[] parsed = splitCycle(StringArgumentType.getString(ctx, "name"));
        String name = parsed[0];
        // splitCycle hands the flag back as "true" or "false", and it is turned into a boolean
        // here.
        boolean cycle = Boolean.parseBoolean(parsed[1]);

        // A name that is empty after trimming gets the usage message and is never looked up.
        if (name.isEmpty()) {
            ctx.getSource().m_81352_(Component.m_237113_("§c用法：/soundeffect play <玩家> <名称> [cycle]"));
            return 0;
        }

        MinecraftServer server = ctx.getSource().m_81377_();
        SoundEffectConfig config = SoundEffectConfig.get(server.m_129783_());
        if (!config.contains(name)) {
            ctx.getSource().m_81352_(Component.m_237113_("§c未注册的音效名称：" + name + "§c（通过面板上传音效文件）"));
            return 0;
        }
        // play looks the name up again and returns false when the file has an unsupported
        // extension, lies outside the sound effect directory, is not a regular file, is over the
        // size limit or cannot be read.
        if (!SoundEffectManager.play(server, List.copyOf(players), name, cycle)) {
            ctx.getSource().m_81352_(Component.m_237113_("§c音效文件读取失败：" + config.getFileName(name)));
            return 0;
        }
        String mode = cycle ? " §a（循环）" : "";
        // The result is the number of target players, even though every one of them receives the
        // same packets.
        int applied = players.size();
        ctx.getSource().m_288197_(() ->
                Component.m_237113_("§a已向 §e" + applied + " §a名玩家播放音效 §e" + name + mode), true);
        return applied;
    }

    private static int stopEffects(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        Collection<ServerPlayer> players = EntityArgument.m_91477_(ctx, "players");
        // A stop packet goes to each target, and the result is the number of targets.
        SoundEffectManager.stop(List.copyOf(players));
        ctx.getSource().m_288197_(() ->
                Component.m_237113_("§a已停止 §e" + players.size() + " §a名玩家的全部音效"), true);
        return players.size();
    }

    private static int showVolume(CommandContext<CommandSourceStack> ctx) {
        // A null here means the source is not a player; volume is stored per player, so such a
        // source gets an error and result 0.
        ServerPlayer player = ctx.getSource().m_230896_();
        if (player == null) {
            ctx.getSource().m_81352_(Component.m_237113_("§c该指令只能由玩家执行（音量为每位玩家各自设置）"));
            return 0;
        }
        int volume = SoundEffectManager.getVolume(player);
        ctx.getSource().m_288197_(() ->
                Component.m_237113_("§e你的当前音效音量：§f" + volume + "%"), false);
        // The result is the volume itself, so a volume of 0 gives result 0 even though nothing
        // failed.
        return volume;
    }

    private static int setVolume(CommandContext<CommandSourceStack> ctx) {
        ServerPlayer player = ctx.getSource().m_230896_();
        if (player == null) {
            ctx.getSource().m_81352_(Component.m_237113_("§c该指令只能由玩家执行（音量为每位玩家各自设置）"));
            return 0;
        }
        // The argument type already limits the value to 0 to 100; setVolume clamps it again,
        // stores it and sends it to the player.
        int value = IntegerArgumentType.getInteger(ctx, "value");
        SoundEffectManager.setVolume(player, value);
        ctx.getSource().m_288197_(() ->
                Component.m_237113_("§a已将你的音效音量设置为 §e" + value + "%"), true);
        return value;
    }

    private static int setJoinEffect(CommandContext<CommandSourceStack> ctx) {
        String name = StringArgumentType.getString(ctx, "name");
        MinecraftServer server = ctx.getSource().m_81377_();
        SoundEffectConfig config = SoundEffectConfig.get(server.m_129783_());
        // Only a registered name can become the join effect, so the config never points the join
        // effect at a missing entry through this path.
        if (!config.contains(name)) {
            ctx.getSource().m_81352_(Component.m_237113_("§c未注册的音效名称：" + name + "§c（通过面板上传音效文件）"));
            return 0;
        }
        config.setJoinEffect(name);
        // 一覧パケットが入室時の効果名も運ぶので、全員に送り直す。
        SoundEffectListPacket.broadcast(server);
        ctx.getSource().m_288197_(() ->
                Component.m_237113_("§a已将进场音效设置为 §e" + name), true);
        return 1;
    }

    /** 末尾の "cycle" を取り出す: [cycle を除いた名前, "true"/"false"]。 */
    private static String[] splitCycle(String raw) {
        // Example: "door bell cycle" has its last space at index 9 and the tail "cycle", giving
        // ["door bell", "true"]. The match ignores case. lastSpace > 0 needs at least one
        // character before the space, so a bare "cycle" stays as the name with "false".
        boolean cycle = false;
        String name = raw == null ? "" : raw.trim();
        int lastSpace = name.lastIndexOf(' ');
        if (lastSpace > 0 && name.substring(lastSpace + 1).equalsIgnoreCase("cycle")) {
            cycle = true;
            // Trimming again drops extra spaces before the flag, so "boom   cycle" gives the name
            // "boom".
            name = name.substring(0, lastSpace).trim();
        }
        return new String[]{name, String.valueOf(cycle)};
    }
}
