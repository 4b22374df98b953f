/*
 * Drives /day through its subcommands and checks the day line the HUD draws, including the value a
 * fresh client learns at login.
 */
package com.bravirix.day;

import static org.junit.jupiter.api.Assertions.assertFalse;

import com.bravirix.day.client.ClientDayState;
import org.junit.jupiter.api.Test;
import standin.ConsoleTest;

class DayCommandTest extends ConsoleTest {
    @Test
    void dayCounterShowsCountsAndResets() {
        send("!op 2");
        expect("/day start", "天数显示已开启，当前显示：第 1 天");
        expect("!hud", "[hud] 第 1 天");
        expect("/day value 5", "当前显示：第 5 天");
        send("/time speed 1000");
        // The shown day goes from 5 to 6 once a whole day passes.
        send("!tick 30"); // a whole day passes
        expect("!hud", "[hud] 第 6 天");
        send("!leave Dev");
        // Resetting the client to off and day 1 means the 第 6 天 seen after rejoining can only come
        // from the login sync.
        ClientDayState.setState(false, 1); // a new client learns the day at login
        send("!join Dev");
        expect("!hud", "[hud] 第 6 天");
        send("!op 2");
        expect("/day rest", "当前显示：第 1 天");
        expect("/day off", "天数显示已关闭");
        assertFalse(send("!hud").stream().anyMatch(l -> l.startsWith("[hud] 第 ")));
        // The value argument has a lower bound of 0.
        expect("/day value -1", "Integer must not be less than 0, found -1");
        send("!op 0");
        expect("/day start", "Unknown or incomplete command");
    }
}
