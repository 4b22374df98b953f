/*
 * Turns on HUDs through commands as an operator and reads the drawn lines from the !hud output,
 * each line giving its text and its screen position after an @. hudHas reports whether any line
 * contains a given text.
 */
package com.bravirix.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import org.junit.jupiter.api.Test;
import standin.ConsoleTest;

/** The HUDs the commands turn on: coordinates, game time, timer, day, and the numeric vitals in place of the hearts. */
class HudTest extends ConsoleTest {
    private static boolean hudHas(String text) {
        List<String> hud = send("!hud");
        return hud.stream().anyMatch(l -> l.contains(text));
    }

    @Test
    void theCommandsTurnOnTheirHuds() {
        send("!op 2");
        send("/function true");
        assertFalse(hudHas("X: "));
        send("/function coordinates true");
        send("/function time true");
        send("/timer countdown 01:30");
        send("/day rest");
        send("!tp 10 70 -3");
        send("!tick");
        List<String> hud = send("!hud");
        // Only prefixes are matched because the time and countdown values move with the ticks. X,
        // Y and Z follow the teleport to 10 70 -3.
        for (String text : new String[] {"[hud] X: 10.0 @4,165", "[hud] Y: 70.0 @4,175", "[hud] Z: -3.0 @4,185", "[hud] 游戏时间 06:0",
                "[hud] 倒计时 01:", "[hud] 第 1 天 @598,10"}) {
            assertTrue(hud.stream().anyMatch(l -> l.startsWith(text)), text + " in " + hud);
        }
        send("/timer off");
        // The positive timer takes a JSON text list, and its empty time element is filled with the
        // count, so a fresh timer reads 计时00:00.
        send("/timer positive [{\"text\":\"计时\",\"color\":\"yellow\"},{\"time\":\"\"}]");
        assertTrue(hudHas("[hud] 计时00:00"));
        send("/function time false");
        assertFalse(hudHas("[hud] 游戏时间"));
    }

    @Test
    void vitalsReplaceTheHeartsAboveThirtyHealth() {
        send("!op 2");
        send("!tick");
        // At the default 20 health no numeric line is drawn.
        assertFalse(hudHas("[hud] 20 @"), "vanilla hearts at 20 health");
        send("/health Dev max 40");
        send("/health Dev 36");
        send("!tick");
        assertTrue(hudHas("[hud] 36 @247,322"));
    }
}
