/*
 * Shuffles the selected players and deals them round-robin across every scoreboard team,
 * optionally skipping the teams named in a comma-separated list. Every command branch ends in
 * doDispatch with an exclusion string, which is empty when no list is given. doDispatch checks the
 * players, the teams and the exclusions in turn; on the first failure it replies in red and
 * returns 0. Players are then placed by stepping a team index modulo the team count, so team sizes
 * differ by at most one, and the reply states the resulting size range.
 */
package com.bravirix.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;

/**
 * 随机均分的 /random team 命令
 * - 参与分队的队伍 = 服务器当前全部队伍
 * - 支持排除列表: /random team <players> pass <teams>，teams 逗号分隔
 */
public final class RandomTeamCommand {

    private RandomTeamCommand() {
    }

    /**
     * The literal "pass" with no team list runs the same handler as the bare player form, so it
     * excludes nothing.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.m_82127_("random")
                        .requires(source -> source.m_6761_(2))
                        .then(Commands.m_82127_("team")
                                // /random team <username>
                                .then(Commands.m_82129_("username", EntityArgument.m_91470_())
                                        .executes(RandomTeamCommand::runWithoutExclusion)
                                        // /random team <username> pass <teams>
                                        .then(Commands.m_82127_("pass")
                                                .executes(RandomTeamCommand::runWithoutExclusion)
                                                .then(Commands.m_82129_("teams", StringArgumentType.greedyString())
                                                        .executes(RandomTeamCommand::runWithExclusion)
                                                )
                                        )
                                )
                        )
        );
    }

    private static int runWithoutExclusion(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        return doDispatch(ctx, "");
    }

    private static int runWithExclusion(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        return doDispatch(ctx, StringArgumentType.getString(ctx, "teams"));
    }

    /**
     * Returns how many players were actually placed, which becomes the command result; every
     * validation failure returns 0 before any player is moved.
     */
    private static int doDispatch(CommandContext<CommandSourceStack> ctx, String excludedCsv) throws CommandSyntaxException {
        CommandSourceStack source = ctx.getSource();
        Collection<ServerPlayer> players = EntityArgument.m_91477_(ctx, "username");

        if (players.isEmpty()) {
            source.m_81352_(Component.m_237113_("选择的玩家列表为空！").m_130940_(ChatFormatting.RED));
            return 0;
        }

        Scoreboard scoreboard = source.m_81377_().m_129896_();
        Collection<String> allTeams = scoreboard.m_83488_();
        if (allTeams.isEmpty()) {
            source.m_81352_(Component.m_237113_("服务器没有任何队伍，请先用 /team add 创建队伍。").m_130940_(ChatFormatting.RED));
            return 0;
        }

        // 解析排除列表
        List<String> excluded = Arrays.stream(excludedCsv.split(","))
                .map(String::trim)
                .filter(s -> !s.isEmpty())
                .collect(Collectors.toList());

        // 验证排除队伍均存在
        for (String t : excluded) {
            // An empty exclusion string splits into a single empty element that the filter drops,
            // so this loop has nothing to check. Any unknown name aborts the whole command, and
            // repeated names are harmless because removeAll drops every match.
            if (scoreboard.m_83489_(t) == null) {
                source.m_81352_(Component.m_237113_("排除名单中的队伍不存在: " + t).m_130940_(ChatFormatting.RED));
                return 0;
            }
        }

        // Works on a copy so that removeAll never changes the collection returned by the
        // scoreboard.
        List<String> participating = new ArrayList<>(allTeams);
        participating.removeAll(excluded);
        if (participating.isEmpty()) {
            source.m_81352_(Component.m_237113_("排除后没有可参与分队的队伍。").m_130940_(ChatFormatting.RED));
            return 0;
        }

        // 随机打散玩家，然后轮询分配到各队（差值最多 1）
        List<ServerPlayer> shuffled = new ArrayList<>(players);
        // Shuffling decides which player lands in which team; the round-robin below only fixes the
        // sizes.
        Collections.shuffle(shuffled);

        int teamCount = participating.size();
        int[] counts = new int[teamCount];
        int idx = 0;
        int assigned = 0;
        // Example with 7 players and 3 teams: idx runs 0,1,2,0,1,2,0, giving team sizes 3, 2 and
        // 2.
        for (ServerPlayer p : shuffled) {
            String teamName = participating.get(idx);
            PlayerTeam team = scoreboard.m_83489_(teamName);
            // The team is looked up again for each player, and if it is null that player is
            // skipped while idx still advances, so assigned can end up below the player count.
            if (team != null) {
                scoreboard.m_6546_(p.m_6302_(), team);
                assigned++;
                counts[idx]++;
            }
            idx = (idx + 1) % teamCount;
        }

        // 汇报
        final int finalAssigned = assigned;
        int playerCount = shuffled.size();
        // The range is computed from all shuffled players rather than from assigned ones: 7 over 3
        // teams gives base 2 and remainder 1, shown as "2~3", while 6 over 3 gives just "3".
        int base = playerCount / teamCount;
        int remainder = playerCount % teamCount;
        String dist = (remainder > 0) ? (base + "~" + (base + 1)) : String.valueOf(base);
        source.m_288197_(() -> Component.m_237113_("已随机分队 " + finalAssigned + " 名玩家到 " + teamCount + " 个队伍（每队 " + dist + " 人）")
                .m_130940_(ChatFormatting.GREEN), true);
        return assigned;
    }
}
