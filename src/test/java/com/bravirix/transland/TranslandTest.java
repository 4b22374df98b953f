/*
 * Turns chat translation on and waits for a Chinese message to come back tagged zh-CN>en. It then
 * checks that English passes through untouched, that turning it off works, and that an unknown
 * argument is rejected.
 */
package com.bravirix.transland;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import standin.ConsoleTest;

class TranslandTest extends ConsoleTest {
    @Test
    void otherLanguagesComeBackTranslated() throws InterruptedException {
        expect("/transland on", "[翻译] 已开启");
        send("say 你好世界");
        boolean translated = false;
        // The translation arrives later, so this polls up to 50 times, 100 ms apart, which gives
        // it up to 5 s.
        for (int i = 0; i < 50 && !translated; i++) {
            Thread.sleep(100);
            translated = send("!tick").contains("[chat] <Dev>  [zh-CN>en] 你好世界");
        }
        assertTrue(translated);
        expect("say hello", "[chat] <Dev> hello"); // the game's own language passes straight through
        expect("/transland off", "[翻译] 已关闭");
        expect("say 你好", "[chat] <Dev> 你好");
        expect("/transland maybe", "Incorrect argument for command");
    }
}
