/*
 * Checks the /time speed command as an operator. It reads and sets the speed, and confirms that 20
 * ticks at 5x move the server level's time by 100. With the day cycle turned off through the
 * game-rule menu, the time stands still. The test also checks the 1000 upper bound and that a
 * non-operator's read is rejected.
 */
package com.bravirix.time;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import standin.ConsoleTest;
import standin.Host;

class TimeSpeedTest extends ConsoleTest {
    @Test
    void speedMovesTheDayFaster() {
        send("!op 2");
        expect("/time speed", "当前游戏时间流速：1.0x");
        expect("/time speed 5", "已将游戏时间流速设置为 5.0x");
        long before = Host.server.m_129783_().m_46468_();
        send("!tick 20");
        // At speed 5, each of the 20 ticks adds 5, so the difference is 20 × 5 = 100.
        assertEquals(100, Host.server.m_129783_().m_46468_() - before);
        expect("/time speed", "当前游戏时间流速：5.0x");
        // With the day cycle turned off, the day stands still at any speed.
        send("/menu gamerule");
        send("!click 1");
        send("!clickat 100 40"); // 昼夜循环 (doDaylightCycle) off
        send("!esc");
        send("!tick");
        before = Host.server.m_129783_().m_46468_();
        send("!tick 20");
        assertEquals(0, Host.server.m_129783_().m_46468_() - before);
        expect("/time speed 2000", "Double must not be more than 1000.0, found 2000.0");
        send("!op 0");
        expect("/time speed", "Incorrect argument for command");
    }
}
