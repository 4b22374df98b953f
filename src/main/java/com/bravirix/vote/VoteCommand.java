/*
 * Runs one vote at a time, held in the static field current. start builds a Vote and sends a
 * VoteOpenPacket to online players. cast, reached from VoteCastPacket, records or clears a
 * player's choice and sends new totals to everyone. finish, reached from /vote end or the tick
 * countdown, clears current, posts the results in chat and broadcasts VoteClosePacket. Only start
 * sets current and only finish clears it.
 */
package com.bravirix.vote;

import com.bravirix.network.NetworkHandler;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * /vote 指令（需 OP 权限）。
 *
 *   /vote start <秒数> <标题> <候选人1> <候选人2> ...   向所有在线玩家发起投票（以空格分隔）
 *   /vote end                                          立即结束当前投票
 *
 * 服务端投票状态仅在内存中，同一时间只有一场投票。每次投票（或弃票）都会把最新票数发给所有在线玩家；
 * 倒计时结束或 /vote end 时在聊天栏公布结果并关闭所有玩家的投票对话框。
 */
@Mod.EventBusSubscriber(modid = "bravirix")
public final class VoteCommand {

    private VoteCommand() {}

    private static final class Vote {
        /**
         * The server is kept so that cast, which only gets a player, can reach the full online
         * player list.
         */
        final MinecraftServer server;
        final String title;
        final List<String> candidates;
        /** 玩家 UUID -> 候选人下标；弃票即移除。 */
        final Map<UUID, Integer> choices = new HashMap<>();
        int remainingTicks;

        Vote(MinecraftServer server, String title, List<String> candidates, int seconds) {
            this.server = server;
            this.title = title;
            this.candidates = candidates;
            // Seconds become server ticks at 20 per second, so 30 seconds gives 600, which
            // onServerTick counts down.
            this.remainingTicks = seconds * 20;
        }
    }

    private static Vote current;

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.m_82127_("vote")
                        .requires(src -> src.m_6761_(2))
                        .then(Commands.m_82127_("start")
                                .then(Commands.m_82129_("seconds", IntegerArgumentType.integer(1, 3600))
                                        .then(Commands.m_82129_("text", StringArgumentType.greedyString())
                                                .executes(VoteCommand::start))))
                        .then(Commands.m_82127_("end")
                                .executes(VoteCommand::end))
        );
    }

    private static int start(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack source = ctx.getSource();
        MinecraftServer server = source.m_81377_();
        // A second start is refused while a vote is running, so the running vote's choices are
        // never overwritten.
        if (current != null) {
            source.m_81352_(Component.m_237113_("§c已有进行中的投票，请先使用 /vote end 结束"));
            return 0;
        }
        int seconds = IntegerArgumentType.getInteger(ctx, "seconds");
        // The first word is the title, every further word a candidate.
        List<String> words = new ArrayList<>(Arrays.asList(StringArgumentType.getString(ctx, "text").trim().split("\\s+")));
        // For example, "Lunch pizza sushi" gives the title "Lunch" and the candidates ["pizza",
        // "sushi"]. "Lunch pizza" has only two words and is rejected, because a vote needs at
        // least two candidates.
        if (words.size() < 3) {
            source.m_81352_(Component.m_237113_("§c用法：/vote start <秒数> <标题> <候选人1> <候选人2> ...（至少两名候选人）"));
            return 0;
        }
        // After the title is removed, words holds only candidates, and the same list backs both
        // the Vote and the open packet.
        String title = words.remove(0);
        Vote vote = new Vote(server, title, words, seconds);
        current = vote;
        // Only players online at this moment get the open packet.
        for (ServerPlayer p : server.m_6846_().m_11314_()) {
            NetworkHandler.sendTo(p, new VoteOpenPacket(title, words, -1, seconds));
        }
        source.m_288197_(() -> Component.m_237113_("§a已发起投票 §e" + title + " §a（" + words.size()
                + " 名候选人，" + seconds + " 秒）"), true);
        return 1;
    }

    private static int end(CommandContext<CommandSourceStack> ctx) {
        MinecraftServer server = ctx.getSource().m_81377_();
        if (current == null) {
            ctx.getSource().m_81352_(Component.m_237113_("§c当前没有进行中的投票"));
            return 0;
        }
        finish(server);
        return 1;
    }

    /** 记录玩家的一票（-1 = 弃票），并把最新票数发给所有在线玩家。 */
    static void cast(ServerPlayer player, int choice) {
        Vote vote = current;
        if (vote == null) {
            player.m_213846_(Component.m_237113_("§c当前没有进行中的投票"));
            return;
        }
        // Valid choices run from -1 to size - 1. With 3 candidates, 0, 1 and 2 vote, -1 abstains,
        // and 3 or -2 are rejected. This also keeps every stored index in range for counts.
        if (choice < -1 || choice >= vote.candidates.size()) {
            player.m_213846_(Component.m_237113_("§c无效的候选人"));
            return;
        }
        if (choice < 0) vote.choices.remove(player.m_20148_());
        else vote.choices.put(player.m_20148_(), choice);
        List<Integer> counts = counts(vote);
        for (ServerPlayer p : vote.server.m_6846_().m_11314_()) {
            // Each player gets the shared totals plus their own current choice, or -1 when they
            // hold none.
            NetworkHandler.sendTo(p, new VoteUpdatePacket(counts, vote.choices.getOrDefault(p.m_20148_(), -1)));
        }
    }

    private static List<Integer> counts(Vote vote) {
        List<Integer> counts = new ArrayList<>();
        for (int i = 0; i < vote.candidates.size(); i++) counts.add(0);
        // Every stored value is a candidate index already checked in cast, so set never goes out
        // of range.
        for (int c : vote.choices.values()) counts.set(c, counts.get(c) + 1);
        return counts;
    }

    /** 结束投票：在聊天栏公布结果，并关闭所有玩家的投票对话框。 */
    private static void finish(MinecraftServer server) {
        Vote vote = current;
        // current is cleared first, so cast and the tick handler see no vote from here on and a
        // new start is accepted.
        current = null;
        List<Integer> counts = counts(vote);
        int max = 0;
        for (int c : counts) max = Math.max(max, c);
        List<String> winners = new ArrayList<>();
        for (int i = 0; i < counts.size(); i++) {
            // When nobody voted every count is 0, max stays 0 and winners stays empty, which
            // prints the no-votes line. With counts [3, 3, 1], max is 3 and two winners give the
            // tie line.
            if (max > 0 && counts.get(i) == max) winners.add(vote.candidates.get(i));
        }

        List<Component> lines = new ArrayList<>();
        lines.add(Component.m_237113_("§6[投票] §f" + vote.title + " §6已结束，结果："));
        for (int i = 0; i < counts.size(); i++) {
            lines.add(Component.m_237113_("§7  " + vote.candidates.get(i) + "：§e" + counts.get(i) + " 票"));
        }
        if (winners.isEmpty()) {
            lines.add(Component.m_237113_("§7无人投票"));
        } else if (winners.size() == 1) {
            lines.add(Component.m_237113_("§a胜出：§e" + winners.get(0) + " §a（" + max + " 票）"));
        } else {
            lines.add(Component.m_237113_("§e平票：" + String.join("、", winners) + " （各 " + max + " 票）"));
        }
        for (Component line : lines) server.m_6846_().m_240416_(line, false);
        NetworkHandler.broadcast(server, new VoteClosePacket());
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase counts, so remainingTicks drops once per server tick.
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = event.getServer();
        Vote vote = current;
        if (vote == null) return;
        // For a 30-second vote, 600 ticks pass before finish runs on its own; /vote end before
        // then clears current, and the next tick stops at the null check.
        if (--vote.remainingTicks <= 0) finish(server);
    }
}
