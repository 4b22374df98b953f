/*
 * Drives the three /menu panels through Console text commands and checks the result on both sides:
 * the server's GameRules and FunctionConfig, and the lines the client screen prints for "!screen".
 * startConsole runs once, before any test, and writes options.txt before the console starts. set()
 * is the shared way to fill a panel's edit box and send it. The console is shared across tests, so
 * most tests first set the op level they need with "!op".
 */
package com.bravirix.panel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravirix.panel.client.ClientFunctionState;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.world.level.GameRules;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Console;
import standin.ConsoleTest;
import standin.Host;

/** /menu gamerule|function|downed: each panel's rows send a change that reaches the server and comes back. */
class PanelsTest extends ConsoleTest {
    @TempDir
    static Path dir;

    /** Hides ConsoleTest's: the same start, with the open-panel key bound under Controls (options.txt keeps it). */
    @BeforeAll
    static void startConsole() throws IOException {
        // The file is written before Console.start so the client finds the open-panel binding when
        // it starts. theKeyBoundInOptionsOpensTheMainPanel relies on this binding.
        Files.writeString(dir.resolve("options.txt"), "key_key.bravirix.open_panel:key.keyboard.k\n");
        console = Console.start(dir);
    }

    static FunctionConfig cfg() {
        // Fetched again on each call, from the level Host.server returns. Tests keep the returned
        // object and read it after later clicks, and those reads see the new values.
        return FunctionConfig.get(Host.server.m_129783_());
    }

    /** Types into the open screen's edit box (select all, then the text) and clicks its button. */
    static void set(int box, String text) {
        // Clicking the box focuses it, and ctrl+A selects its old text so the typed text replaces
        // it. The widget at index box + 1 is taken to be that box's send button, and the tick lets
        // the server's reply reach the screen.
        send("!click " + box);
        send("!key a ctrl");
        send("!type " + text);
        send("!click " + (box + 1));
        send("!tick");
    }

    @Test
    void menusNeedLevel2AndTheModule() {
        // At level 1, /menu fails to parse as an unknown command, so the permission check happens
        // at command registration rather than inside the command.
        send("!op 1");
        expect("/menu function", "Unknown or incomplete command");
        send("!op 2");
        // With the module switched off, /menu gamerule and a /function switch fail to parse. After
        // /function true, /menu downed opens again.
        expect("/function false", "规则改写模块已关闭");
        expect("/menu gamerule", "Incorrect argument for command");
        expect("/function pvp false", "Incorrect argument for command");
        expect("/function true", "规则改写模块已启用");
        expect("/menu downed", "open DownedRulesScreen");
        send("!esc");
    }

    @Test
    void gameruleRows() {
        send("!op 2");
        expect("/menu gamerule", "open GameruleScreen");
        GameRules rules = Host.server.m_129900_();
        // Clicks the first row's toggle. The server rule flips, and the returned row is redrawn
        // with its new state.
        send("!clickat 100 40");
        assertTrue(rules.m_46207_(GameRules.f_46133_));
        expect("!screen", "[text] ● 开启 @582,38");
        // At level 0 the same click is refused by the server, so the rule keeps its value even
        // though the client sent the click.
        send("!op 0");
        expect("!clickat 100 40", "你没有权限执行此操作。");
        assertTrue(rules.m_46207_(GameRules.f_46133_));
        send("!op 2");
        // Five page-forward clicks reach the page holding spawnRadius. Box 0 is given "7" but is
        // never sent, and then set(2, "50") sends box 2.
        for (int i = 0; i < 5; i++) send("!click 下一页");
        send("!click 0");
        send("!key a ctrl");
        send("!type 7");
        set(2, "50");
        // The list that comes back rebuilds the rows: the unsent box shows the server's value again.
        assertEquals(50, rules.m_46215_(GameRules.f_151486_));
        expect("!screen", "EditBox \"spawnRadius\" (544,35 40x14) active value=\"10\"");
        expect("!screen", "value=\"50\"");
        send("!esc");
    }

    @Test
    void theKeyBoundInOptionsOpensTheMainPanel() {
        send("!key k");
        expect("!tick", "open XqPanelJavaScreen: 小Q企划");
        send("!esc");
    }

    @Test
    void functionRows() {
        send("!op 2");
        send("/menu function");
        // One click on each of widgets 1 to 6 changes each row once. After this pass pvp is off,
        // invsee is on, camera mode is 1, death messages are not for all, the limit is on and the
        // game rule is off.
        for (int i = 1; i < 7; i++) send("!click " + i); // row 0, crafting: HubCommandsTest
        send("!tick");
        FunctionConfig c = cfg();
        assertFalse(c.isPvp());
        assertTrue(c.isInvsee());
        assertEquals(1, c.getCameraMode());
        assertFalse(c.isDeathMessagesAll());
        assertTrue(c.isLimit());
        // One of the rows drives a vanilla game rule on the server as well as a FunctionConfig
        // switch.
        assertFalse(Host.server.m_129900_().m_46207_(GameRules.f_46142_));
        // ClientFunctionState holds the switch values the client received, so it matches the
        // server after the tick.
        assertTrue(ClientFunctionState.isInvsee() && !ClientFunctionState.isPvp());
        String screen = String.join("\n", send("!screen"));
        assertTrue(screen.contains("4 ThemeButton \"第一人称\"")
                && screen.contains("5 ThemeButton \"仅OP可见\"") && screen.contains("6 ThemeButton \"已开启\""), screen);
        // A second pass flips each two-state row back. Camera mode goes from 1 to 2, so that row
        // steps forward to a third state instead of returning to its first.
        for (int i = 1; i < 7; i++) send("!click " + i);
        send("!tick");
        assertTrue(c.isPvp() && !c.isInvsee() && c.getCameraMode() == 2 && c.isDeathMessagesAll() && !c.isLimit());
        // At level 0 the click on the pvp row is refused and the server value stays true.
        send("!op 0");
        expect("!click 2", "你没有权限执行此操作。");
        assertTrue(c.isPvp());
        send("!esc");
    }

    @Test
    void downedRows() {
        send("!op 2");
        send("/menu downed");
        // Widgets 0, 5 and 9 are toggles, and each sends its change when clicked. Widget 9's reply
        // is the update message.
        send("!click 0");
        send("!click 5");
        expect("!click 9", "规则配置已更新并实时生效");
        set(3, "5");
        set(12, "9");
        // The 5 typed into box 3 comes back as 10, because the server keeps auto-death seconds
        // within 10 to 3600. The screen then shows the stored 10, not the typed 5.
        FunctionConfig c = cfg();
        assertTrue(c.isDownedEnabled() && c.isCorpseEnabled() && !c.isMedkitEnabled());
        assertEquals(10, c.getDownedAutoDeathSeconds(), "clamped to 10..3600");
        assertEquals(9, c.getMedkitHealAmount());
        String screen = String.join("\n", send("!screen"));
        assertTrue(screen.contains("0 ThemeButton \"已开启\"") && screen.contains("downedAutoDeathSeconds\" (482,74 60x14) active value=\"10\"")
                && screen.contains("9 ThemeButton \"已关闭\""), screen);
        send("!esc");
    }
}
