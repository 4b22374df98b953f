/*
 * Runs votes end to end: /vote start opens the VoteScreen, clicks on its rows cast votes, and the
 * counts reach VoteClientState on the next tick. The second test also sends casts straight to the
 * server, both as a raw packet and as the server call for a player who has no client. It then
 * checks an invalid index, a tie decided when time runs out, and a vote that nobody cast.
 */
package com.bravirix.vote;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravirix.network.NetworkHandler;
import com.bravirix.vote.client.VoteClientState;
import com.bravirix.vote.client.VoteScreen;
import java.util.List;
import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.Test;
import standin.ConsoleTest;
import standin.Host;

class VoteCommandTest extends ConsoleTest {
    // The middle of row i of the VoteScreen on the 640x360 screen: the panel (280 wide, 104 + 26 px a candidate
    // high) is centred; its rows start 64 below its top, 22 px high with 4 px gaps.
    private static String row(int i, int candidates) {
        // Example for 3 candidates: the panel is 104 + 78 = 182 high, its top sits at (360 − 182)
        // / 2 = 89, and row 1 is clicked at y = 89 + 64 + 11 + 26 = 190; for odd heights the
        // division rounds down.
        return "!clickat 320 " + ((360 - 104 - 26 * candidates) / 2 + 64 + 11 + 26 * i);
    }

    @Test
    void startCastEndAndReadTheResult() {
        send("!op 2");
        List<String> open = expect("/vote start 60 午饭 面条 米饭 饺子", "已发起投票 午饭 （3 名候选人，60 秒）");
        assertTrue(open.contains("[screen] open VoteScreen: 投票"), open::toString);
        send(row(1, 3));
        send("!tick");
        assertEquals(List.of(0, 1, 0), VoteClientState.counts);
        expect("!screen", "✓ 1 票");
        send("!click 弃票");
        send("!tick");
        assertEquals(List.of(0, 0, 0), VoteClientState.counts);
        assertEquals(-1, VoteClientState.myChoice);
        send(row(2, 3));
        send("!tick");
        assertEquals(List.of(0, 0, 1), VoteClientState.counts);
        expect("/vote start 10 又一场 A B", "已有进行中的投票");

        List<String> out = send("/vote end");
        // The result lines and the screen closing come with the next tick, so that output is
        // joined to the end command's before the checks.
        out.addAll(send("!tick"));
        for (String line : List.of("[chat] [投票] 午饭 已结束，结果：", "[chat]   面条：0 票", "[chat]   饺子：1 票",
                "[chat] 胜出：饺子 （1 票）", "[screen] closed")) {
            assertTrue(out.contains(line), () -> line + " missing in " + out);
        }
        assertFalse(VoteClientState.active);
        expect("/vote end", "当前没有进行中的投票");
    }

    @Test
    void tieAndTimeUpAndCastsOutsideAVote() {
        send("!op 2");
        send("!join Bob");
        // A cast with no vote open, sent as the client would.
        NetworkHandler.sendToServer(new VoteCastPacket(0));
        // Marks where the output stands, so that only the lines printed by this pump are searched.
        int from = console.output().size();
        Host.pump();
        assertTrue(console.output().subList(from, console.output().size()).contains("[chat] 当前没有进行中的投票"));

        send("/vote start 3 二选一 A B");
        send(row(0, 2));
        VoteCommand.cast(Host.player("Bob"), 1); // Bob has no client: his cast as the server gets it
        // Index 2 is past the two candidates A and B, so the server refuses it and the counts stay
        // at one each.
        NetworkHandler.sendToServer(new VoteCastPacket(2));
        from = console.output().size();
        Host.pump();
        assertTrue(console.output().subList(from, console.output().size()).contains("[chat] 无效的候选人"));
        assertEquals(List.of(1, 1), VoteClientState.counts);
        assertTrue(Minecraft.m_91087_().f_91080_ instanceof VoteScreen);
        // The 3-second vote ends within 60 ticks, at 20 a second; with one vote each for A and B,
        // it ends in a tie.
        List<String> out = send("!tick 60");
        assertTrue(out.contains("[chat] 平票：A、B （各 1 票）"), out::toString);
        assertTrue(out.contains("[screen] closed"), out::toString);

        send("/vote start 1 冷场 A B");
        // The one-second vote needs 20 ticks, so 21 are enough for it to end with no votes cast.
        expect("!tick 21", "[chat] 无人投票");
    }
}
