/*
 * Drives /timer through both of its modes and reads the shown time from the HUD line. The first
 * test counts up, pauses, resets and turns the timer off. The second lets a one-second countdown
 * run its stored command, tries the JSON template form and each rejected format, and shows that
 * the command is unknown below level 2.
 */
package com.bravirix.timer;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;
import standin.ConsoleTest;

class TimerCommandTest extends ConsoleTest {
    @Test
    void countsUpPausesAndResets() throws InterruptedException {
        send("!op 2");
        send("/timer off");
        expect("/timer positive", "计时器已开始/继续正计时");
        // The timer follows wall-clock time, not ticks, so 1.1 s of sleep lets the HUD, read
        // without a tick, show a whole second.
        Thread.sleep(1100);
        expect("!hud", "[hud] 计时 00:01");
        expect("/timer pause", "计时器已暂停");
        expect("/timer rest", "计时器已重置为 00:00");
        expect("!hud", "[hud] 计时 00:00");
        expect("/timer off", "计时器已关闭并清零");
        assertFalse(send("!hud").stream().anyMatch(l -> l.startsWith("[hud] 计时 0")));
    }

    @Test
    void countdownRunsItsCommandAtZero() throws InterruptedException {
        send("!op 2");
        expect("/timer countdown 00:01 execute day value 7", "倒计时已开始：00:01，结束后执行：day value 7");
        Thread.sleep(1100);
        // Once the second has passed, the next tick runs the stored command, which sets the shown
        // day to 7.
        expect("!tick", "当前显示：第 7 天");
        expect("/timer countdown [{\"text\":\"left \"},{\"time\":\"00:30\"}]", "倒计时已开始：00:30");
        expect("!hud", "[hud] left 00:");

        expect("/timer countdown 1:2:3", "格式错误，应为 MM:SS");
        expect("/timer countdown 00:00", "倒计时时长需大于 0");
        expect("/timer countdown [{\"text\":\"x\"}]", "模板里必须有一个带 \"time\" 字段的元素");
        expect("/timer countdown [{\"time\":\"00:05\"}] then", "模板之后只支持 execute <指令>");
        expect("/timer positive [oops", "模板不是合法的 JSON 数组");
        send("!op 0");
        expect("/timer off", "Unknown or incomplete command");
    }
}
