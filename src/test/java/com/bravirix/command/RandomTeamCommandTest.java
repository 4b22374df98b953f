/*
 * Runs /random team with and without exclusions and checks the chat summary and the member count
 * of each team on the server's scoreboard.
 */
package com.bravirix.command;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import net.minecraft.world.scores.Scoreboard;
import org.junit.jupiter.api.Test;
import standin.ConsoleTest;
import standin.Host;

/** /random team: the players dealt round-robin to the scoreboard's teams, less the excluded ones. */
class RandomTeamCommandTest extends ConsoleTest {
    @Test
    void dealsThePlayersToTheTeamsLeftAfterTheExclusions() {
        send("!op 1");
        // Below level 2 the command is not available at all.
        expect("/random team @a", "Unknown or incomplete command");
        send("!op 2");
        expect("/random team @a", "服务器没有任何队伍，请先用 /team add 创建队伍。");
        Scoreboard board = Host.server.m_129896_();
        for (String team : List.of("red", "blue", "spec")) expect("/team add " + team, "Created team [" + team + "]");
        for (String name : List.of("Bob", "Carl", "Dan", "Eve")) send("!join " + name);

        // Dev and the four joined players make five, dealt over red and blue once spec is
        // excluded, so the teams get 2 and 3.
        expect("/random team @a pass spec", "已随机分队 5 名玩家到 2 个队伍（每队 2~3 人）");
        int red = board.m_83489_("red").m_6809_().size(), blue = board.m_83489_("blue").m_6809_().size();
        // Which team gets three players is random, so the sizes are compared after sorting.
        assertEquals(List.of(2, 3), List.of(Math.min(red, blue), Math.max(red, blue)));
        assertEquals(0, board.m_83489_("spec").m_6809_().size());
        expect("/random team @a pass nope", "排除名单中的队伍不存在: nope");
        // The exclusion list accepts names separated by commas, with or without spaces.
        expect("/random team @a pass red, blue,spec", "排除后没有可参与分队的队伍。");
        // One player over three teams gives one team 1 player and the other two none.
        expect("/random team Bob", "已随机分队 1 名玩家到 3 个队伍（每队 0~1 人）");
    }
}
