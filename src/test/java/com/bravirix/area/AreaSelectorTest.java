/*
 * One long scenario with the area selector. Hitting and using blocks sets two corner points, and a
 * sneaking use opens the panel, where a region is created. The player then walks in and out of the
 * region, the event log shows entering and leaving, and the region is renamed and deleted. Last, a
 * new login confirms the points come back to the client. shows() reads the screen dump each time,
 * so the checks follow the panel as it stands after each tick.
 */
package com.bravirix.area;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import org.junit.jupiter.api.Test;
import standin.ConsoleTest;

class AreaSelectorTest extends ConsoleTest {
    private static boolean shows(String text) {
        // Matches by prefix, so a text such as "Base @435,81" also fixes where it is drawn.
        return send("!screen").stream().anyMatch(l -> l.startsWith("[text] " + text));
    }

    @Test
    void pointsMakeARegionThePanelRenamesAndDeletesAndTheLogShowsEnterAndLeave() {
        send("!give bravirix:area_selector");
        // Stone at both corners gives the hit and the use real blocks to target.
        send("!setblock 0 64 0 minecraft:stone");
        send("!setblock 3 66 3 minecraft:stone");
        expect("!use", "[actionbar] 区域选择器：左键点方块设点1 · 右键点方块设点2 · 潜行右键打开面板");
        expect("!hit 0 64 0", "[actionbar] 已选择点1 (0, 64, 0)");
        expect("!useon 3 66 3", "[actionbar] 已选择点2 (3, 66, 3)");
        expect("!inv", "bravirix:area_selector"); // the click broke nothing and used nothing
        send("!sneak on");
        expect("!use", "[screen] open AreaPanelScreen");
        send("!sneak off");
        send("!click 0");
        send("!type Base");
        expect("!click 新建", "[actionbar] 已创建区域 [Base]");
        send("!tick");
        assertTrue(shows("Base @435,81"));

        // (1, 64, 1) lies between the corners and (10, 64, 10) outside them; 20 ticks after each
        // move let the region check record enter, then leave.
        send("!tp 1 64 1");
        send("!tick 20");
        send("!tp 10 64 10");
        send("!tick 20");
        send("!click 事件日志");
        List<String> log = send("!screen");
        assertTrue(log.stream().anyMatch(l -> l.startsWith("[text] Dev 进入 [Base]")), log::toString);
        assertTrue(log.stream().anyMatch(l -> l.startsWith("[text] Dev 离开 [Base]")), log::toString);

        send("!click 返回");
        send("!clickat 445 83"); // the region's row selects it and fills the name box
        send("!click 0");
        // Ctrl+A selects the name box contents, so the typed name replaces the old one.
        send("!key a ctrl");
        send("!type Home");
        send("!tick");
        expect("!click 重命名", "[actionbar] 已重命名为 [Home]");
        send("!tick");
        assertTrue(shows("Home @435,81"));
        send("!clickat 616 84"); // the row's delete asks for a second click
        // After the first delete click the row is still there.
        assertTrue(shows("Home @435,81"));
        expect("!clickat 616 84", "[actionbar] 已删除区域 [Home]");
        send("!tick");
        assertFalse(shows("Home @435,81"));

        // A right-click shows the points, which a new session's client gets at login.
        send("!esc");
        send("!leave Dev");
        send("!join Dev");
        // After the rejoin, a plain use reports both stored points, which shows the client got
        // them at login.
        expect("!use", "[actionbar] 区域选点：点1 (0, 64, 0) · 点2 (3, 66, 3) · 两点已就绪");
    }
}
