/*
 * Drives the /html commands and the browser pages they open, checking the browser open and close
 * lines in the log, the screens shown and the input sent to a page. The tests cover normal and
 * gaming mode, the editor and its saved pages, blocks registered to open a page on right-click,
 * and the refusals from permissions and argument parsing. The console log test swaps standard
 * error for a buffer just long enough to capture the page's messages.
 */
package com.bravirix.html;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravirix.html.client.HtmlItemClientState;
import com.cinemamod.mcef.MCEF;
import com.cinemamod.mcef.MCEFBrowser;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import net.minecraftforge.fml.loading.FMLPaths;
import org.cef.CefSettings;
import org.cef.handler.CefDisplayHandler;
import org.junit.jupiter.api.Test;
import standin.ConsoleTest;

class HtmlCommandTest extends ConsoleTest {
    @Test
    void openAndCloseAPage() throws InterruptedException {
        send("!op 2");
        expect("/html open Dev example.com", "已让 Dev 打开网页：https://example.com");
        expect("!screen", "HtmlBrowserScreen: 网页浏览器");
        // The page's console messages from INFO up go to the game's log (slf4j-simple: standard error).
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Standard error is swapped only around the two handler calls and restored before the
        // assert, so later output still reaches the real stream.
        System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
        for (CefDisplayHandler h : MCEF.getClient().standin$displayHandlers()) {
            // Each registered display handler gets both messages, and only the INFO one may show
            // up in the log.
            h.onConsoleMessage(null, CefSettings.LogSeverity.LOGSEVERITY_INFO, "ready", "page.js", 3);
            h.onConsoleMessage(null, CefSettings.LogSeverity.LOGSEVERITY_VERBOSE, "noise", "page.js", 4);
        }
        System.setErr(err);
        // The pattern requires the INFO line to end the captured text, so any trace of the VERBOSE
        // message fails it.
        assertTrue(log.toString(StandardCharsets.UTF_8).matches("(?s).*\\[CEF JS]\\[LOGSEVERITY_INFO] ready  \\(page.js:3\\)\n"), log::toString);
        // Input reaches the page in physical pixels (GUI scale 2), a quick second press as a double click.
        List<MCEFBrowser> open = MCEF.standin$browsers();
        // The browser opened last is the one for this page.
        List<String> input = open.get(open.size() - 1).standin$input();
        // At GUI scale 2, the GUI point 100,50 becomes 200,100 and the second click at 101 becomes
        // 202, which comes quickly enough to be sent with a click count of 2.
        send("!clickat 100 50");
        send("!clickat 101 50");
        send("!type a");
        // Move events are dropped, and only the last five remaining entries are compared.
        List<String> presses = input.stream().filter(e -> !e.startsWith("move")).toList();
        assertEquals(List.of("press 200 100 button 0", "release 200 100 button 0", "mouse id=1 202 100 clicks=2 button=0 mods=16",
                "release 202 100 button 0", "typed a mods 0"), presses.subList(presses.size() - 5, presses.size()));
        expect("!clickat 627 13", "mcef: browser closed https://example.com"); // its ×
        send("/html open Dev example.com");
        expect("/html close", "mcef: browser closed https://example.com");
        expect("!screen", "[screen] none");

        // In gaming mode the page is a HUD overlay that closes itself after its seconds.
        expect("/html open Dev \"http://a.b/c\" gaming 1", "mcef: browser opened http://a.b/c");
        // Waiting one second lets the one-second overlay run out, so the next tick closes it.
        Thread.sleep(1000);
        expect("!tick", "mcef: browser closed http://a.b/c");
        send("/html open Dev \"http://a.b/d\" gaming 100");
        // Closing for a named player reports the player count in chat and still logs the closed
        // browser.
        List<String> out = send("/html close Dev");
        assertTrue(out.contains("[chat] 已让 1 名玩家关闭当前显示的网页界面"), out::toString);
        assertTrue(out.contains("[log] mcef: browser closed http://a.b/d"), out::toString);
    }

    @Test
    void editorListsAndDiyShowsTheSavedPage() {
        // The editor and /html diy work without operator level.
        send("!op 0");
        expect("/html edit", "[screen] open HtmlEditorScreen: 界面编辑器");
        // The list action only has to succeed here; its content is not checked.
        expect("!cefquery {\"action\":\"list\"}", "[cef] success ");
        send("!cefquery {\"action\":\"save\",\"name\":\"hello\",\"html\":\"<b>hi</b>\",\"transparent\":false}");
        expect("!cefquery {\"action\":\"fly\"}", "[cef] failure 1 unknown action");
        expect("!cefquery {\"action\":\"close\"}", "mcef: browser closed");

        // The page saved above is opened as a base64 data URL of its HTML.
        expect("/html diy hello", "mcef: browser opened data:text/html;charset=utf-8;base64,PGI+aGk8L2I+");
        expect("!screen", "HtmlBrowserScreen: 界面：hello");
        send("!esc");
        // An unknown name is refused with a hint to make and save the page first.
        expect("/html diy nope", "没有找到你的界面「nope」，可先用 /html edit 制作并保存");
        expect("/html diy Dev hello gaming 5", "已让 1 名玩家打开你的界面「hello」 （游戏模式，5 秒后自动关闭）");
        send("/html close");
    }

    @Test
    void aRegisteredBlockOpensItsPageOnRightClick() {
        send("!op 2");
        send("!setblock 2 64 2 minecraft:stone");
        expect("/html item 2 64 2 \"example.org/page\"", "已注册网页方块 2, 64, 2 -> https://example.org/page （右键该方块打开网页）");
        expect("!useon 2 64 2", "mcef: browser opened https://example.org/page");
        send("!esc");

        // A fresh client learns the block at login.
        send("!leave Dev");
        // Emptying the client's block map means only the login sync can restore the registration.
        HtmlItemClientState.replace(new HashMap<>());
        // The login shows the world-loading page for 10 s.
        expect("!join Dev", "mcef: browser opened file:" + FMLPaths.GAMEDIR.get().resolve("bravirix_diy/world_loading.html"));
        send("!tick");
        expect("!useon 2 64 2", "[screen] open HtmlBrowserScreen");
        send("!esc");

        send("!op 2");
        expect("/html item remove 2 64 2", "已取消注册网页方块 2, 64, 2");
        // Once the block is unregistered, right-clicking it opens no browser.
        assertTrue(send("!useon 2 64 2").stream().noneMatch(l -> l.contains("mcef")));
        expect("/html item remove 2 64 2", "该坐标没有注册网页方块");
    }

    @Test
    void refusals() {
        send("!op 1");
        // At level 1 the subcommands that need level 2 fail as argument errors.
        expect("/html open Dev example.com", "Incorrect argument for command");
        expect("/html item 1 2 3 x", "Incorrect argument for command");
        send("!op 2");
        expect("/html open Nobody example.com", "No player was found");
        // The gaming duration must be at least 1 second.
        expect("/html open Dev a.b gaming 0", "Integer must not be less than 1, found 0");
        // A URL containing a slash must be quoted to be read as one argument.
        expect("/html open Dev a.b/c", "Expected whitespace to end one argument, but found trailing data");
    }
}
