/*
 * Exercises the commands registered beside /menu and /function, plus the crafting switch and the
 * open-panel key, by sending console input and asserting on the printed lines, the server state
 * and the client in MC. Each test checks the required OP level first: at one level below, the
 * command is reported as unknown or incorrect. /invsee and the inventory screen, /join title, /xq
 * with /toast and the QTE range, /resource pack locks with /fakeplayer, and /properties with
 * barrier markers each get their own test. Panel pages are reached by clicking fixed screen
 * coordinates, so layout changes move those numbers. Recipe and module state persists across
 * Host.stop and Host.start, so tests switch features back before they end.
 */
package com.bravirix.panel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravirix.area.client.AreaClientState;
import com.bravirix.panel.client.ClientFunctionState;
import com.bravirix.panel.client.ModKeyMappings;
import com.bravirix.view.client.ClientViewManager;
import com.mojang.blaze3d.platform.InputConstants;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.gui.screens.OptionsScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import standin.ConsoleTest;
import standin.Host;

/** The commands PanelEventHandler registers beside /menu and /function, the crafting switch and the open-panel key. */
class HubCommandsTest extends ConsoleTest {
    /**
     * The single client instance, shared by every test and by markers and y.
     */
    static final Minecraft MC = Minecraft.m_91087_();

    @Test
    void invseeBySneakingAndByCommand() {
        send("!op 1");
        expect("/invsee true", "Unknown or incomplete command");
        send("!op 2");
        // Level 2 is the first level at which /invsee parses.
        expect("/invsee true", "已开启背包窃取");
        send("!join Bob");
        ServerPlayer bob = Host.player("Bob"), dev = Host.localServerPlayer;
        bob.m_150109_().m_36054_(new ItemStack(Items.f_41905_, 4));
        send("!op 0");
        send("!sneak on");
        // Dev at OP 0 only needs to sneak and interact once the switch is on.
        expect("!interact Bob", "open InvSeeScreen: 查看 Bob 的背包");
        // The click takes the 4 items from Bob's slot, and the screen is opened again with the
        // updated contents.
        expect("!clickat 248 100", "open InvSeeScreen: 查看 Bob 的背包");
        assertEquals(4, dev.m_150109_().m_18947_(Items.f_41905_));
        assertTrue(bob.m_150109_().m_7983_());
        bob.m_150109_().m_36054_(new ItemStack(Items.f_41905_, 4));
        send("!op 2");
        send("/invsee false");
        send("!op 0");
        send("!clickat 248 100");
        assertEquals(4, bob.m_150109_().m_18947_(Items.f_41905_), "the right is checked again");
        send("!esc");
        // With the switch off, sneak-interacting no longer opens the screen.
        assertFalse(send("!interact Bob").stream().anyMatch(l -> l.contains("InvSeeScreen")));
        send("!sneak off");
        send("!op 2");
        // At OP 2, /invsee see works even with the switch off; the take then brings Dev to 8.
        expect("/invsee see Bob", "open InvSeeScreen: 查看 Bob 的背包");
        send("!clickat 248 100");
        assertEquals(8, dev.m_150109_().m_18947_(Items.f_41905_));
        send("!esc");
        send("/function false");
        // With the module off, the see branch no longer parses.
        expect("/invsee see Bob", "Incorrect argument for command");
        send("/function true");
    }

    @Test
    void joinTitleXqToastAndQteFloor() {
        send("!op 1");
        expect("/join title Hi", "Unknown or incomplete command");
        // /xq already works at OP 1, unlike /join title above.
        expect("/xq", "open HelpScreen");
        send("!op 2");
        expect("/join title 欢迎来到小Q的房间", "入服标题已设置为：欢迎来到小Q的房间");
        send("!leave Dev");
        // The client's copy is cleared, so the title shown after rejoining must come from the
        // server at login.
        ClientFunctionState.setJoinTitle("");
        send("!join Dev");
        expect("!screen", "[text] 欢迎来到小Q的房间 @");
        send("!tick");

        // Each JSON object becomes one row, with either title or text and a color name or hex
        // color; the toast prints its rows joined by " | ", and 2 is the duration in seconds.
        expect("/toast Dev [{\"title\":\"开场\",\"color\":\"gold\"},{\"text\":\"第二行\",\"color\":\"#ff0000\"}] 2", "[toast] 开场 | 第二行");
        expect("/toast Dev notjson", "行格式错误");

        // Single point = current floors the position: -3.7 gives -4 and -2.2 gives -3. Truncation
        // would give -3 and -2, so the check rejects -2.
        send("!tp -3.7 65 -2.2");
        send("/xq");
        send("!click QTE范围设置");
        send("!click 单点=当前");
        String screen = String.join("\n", send("!screen"));
        assertTrue(screen.contains("value=\"-4\"") && screen.contains("value=\"-3\"") && !screen.contains("value=\"-2\""), screen);
        expect("!click 设置 QTE", "已将范围 -4,65,-3 → -4,65,-3 内的 1 个坐标设置为 QTE 翻找判定");
        send("!esc");

        // Help: the search keeps the matching rows; a click copies the row's command.
        send("/xq");
        // The search is filled with toast, and the click on the first remaining row copies that
        // row's command, read back from the client here.
        send("!click 0");
        send("!type toast");
        send("!clickat 40 80");
        assertEquals("/toast <玩家> <JSON数组> [秒数]", MC.f_91068_.m_90876_());
        send("!esc");
    }

    @Test
    void resourceLockAndFakePlayers() {
        send("!op 0");
        expect("/resource pack Dev lock", "Unknown or incomplete command");
        send("!op 1");
        // Unlike the other commands here, the lock needs only OP 1, while /fakeplayer still
        // doesn't parse at that level.
        expect("/resource pack Dev lock", "已锁定 1 名玩家的资源包");
        expect("/resource pack Dev", "Dev 的资源包：已锁定");
        expect("/fakeplayer spawn Steve", "Unknown or incomplete command");
        send("!leave Dev");
        send("!join Dev"); // the lock is the player's, sent again at login
        send("!tick");
        MC.m_91152_(new OptionsScreen(null, MC.f_91066_)); // in game: Esc, Options...
        // While the lock is on, the resource pack button only reports it; after unlocking, the
        // same click opens the pack screen.
        expect("!click options.resourcepack", "资源包已被管理员锁定，无法切换");
        expect("/resource pack Dev unlock", "已解锁 1 名玩家的资源包");
        expect("!click options.resourcepack", "open PackSelectionScreen");
        send("!esc");
        send("!esc");

        send("!op 2");
        send("!tp 3 65 4");
        List<String> out = send("/fakeplayer spawn Steve");
        assertTrue(out.contains("[chat] 已生成假人 Steve") && out.contains("[chat] Steve joined the game"), out::toString);
        // The fake player spawns at Dev's position, 3,65,4, and is visible to the client by name.
        assertEquals(new Vec3(3, 65, 4), Host.player("Steve").m_20182_());
        assertNotNull(MC.m_91403_().m_104938_("Steve"));
        expect("/resource pack Steve", "Steve 的资源包：未锁定");
        // Spawning an online name is refused, and remove only accepts fake players, so Dev is
        // rejected.
        expect("/fakeplayer spawn Steve", "玩家 Steve 已在线");
        expect("/fakeplayer remove Dev", "没有名为 Dev 的假人");
        expect("/fakeplayer remove Steve", "已移除假人 Steve");
        assertNull(Host.player("Steve"));
    }

    @Test
    void propertiesShowBarrierMarkers() {
        send("!op 1");
        expect("/properties use hand", "Unknown or incomplete command");
        send("!op 2");
        // Key 9 selects an empty hotbar slot, so the hand is empty for the first attempt.
        send("!key 9");
        send("!tick");
        expect("/properties use hand", "主手上没有持有物品！");
        send("!tp 0 65 0");
        // Five barriers at mixed offsets and heights around 0,65,0 give the markers something to
        // mark.
        for (int[] b : new int[][] {{1, 65, 0}, {-1, 65, 0}, {0, 65, 2}, {0, 66, -2}, {2, 64, 1}}) send("!setblock " + b[0] + " " + b[1] + " " + b[2] + " minecraft:barrier");
        send("!give minecraft:stick");
        send("!key 1");
        send("!tick");
        expect("/properties use hand", "手持时可见屏障方块");
        assertTrue(markers() > 0);
        // remove stops the markers; the rightkey mode then shows none until the item is used.
        send("/properties remove");
        assertEquals(0, markers());
        expect("/properties use rightkey", "右键切换窥视开关");
        assertEquals(0, markers());
        expect("!use", "窥视已开启");
        send("!key 9");
        assertTrue(markers() > 0, "a switched-on rightkey item works from the inventory");
    }

    /** Barrier markers the client adds over 40 ticks; every one on a barrier block. */
    static int markers() {
        ClientLevel level = MC.f_91073_;
        // The recorded particles are cleared first, so the count covers only the next 40 ticks.
        level.standin$particles.clear();
        send("!tick 40");
        for (ClientLevel.Particle p : level.standin$particles) {
            assertTrue(((BlockParticleOption) p.options()).m_123642_().m_60713_(Blocks.f_50375_));
            // The particle must show a barrier and also sit inside a barrier block.
            assertEquals(Blocks.f_50375_, level.m_8055_(BlockPos.m_274446_(new Vec3(p.x(), p.y(), p.z()))).m_60734_());
        }
        return level.standin$particles.size();
    }

    @Test
    void craftingSwitchEmptiesAndRestoresTheRecipes() {
        send("!op 2");
        // This recipe always matches and yields 4 sticks under the id minecraft:stick, enough to
        // tell an empty list from a restored one.
        Recipe<?> sticks = new CraftingRecipe() {
            public boolean m_5818_(CraftingContainer c, Level l) { return true; }
            public ItemStack m_5874_(CraftingContainer c, RegistryAccess r) { return new ItemStack(Items.f_42398_, 4); }
            public boolean m_8004_(int w, int h) { return true; }
            public ItemStack m_8043_(RegistryAccess r) { return new ItemStack(Items.f_42398_, 4); }
            public ResourceLocation m_6423_() { return new ResourceLocation("minecraft", "stick"); }
        };
        Host.server.m_129894_().m_44024_(List.of(sticks)); // the data pack's recipes
        send("/menu function");
        send("!click 0");
        // Switching off empties both the server's and the client's recipe collections.
        assertTrue(Host.server.m_129894_().m_44051_().isEmpty());
        assertTrue(MC.m_91403_().m_105141_().m_44051_().isEmpty());
        send("!tick");
        // The button reads off one tick later.
        expect("!screen", "0 ThemeButton \"已关闭\"");
        send("!click 0");
        // Switching on restores exactly the recipe that was removed, on both sides.
        assertEquals(List.of(sticks), List.copyOf(Host.server.m_129894_().m_44051_()));
        assertEquals(List.of(sticks), List.copyOf(MC.m_91403_().m_105141_().m_44051_()));
        // Off, then another world with its own recipes: the switch reads on there, and off empties them.
        send("!click 0");
        Host.stop();
        Host.start();
        Host.join("Dev", true);
        send("!op 2");
        Host.server.m_129894_().m_44024_(List.of(sticks));
        send("/menu function");
        // In the new world the switch reads on, and the click empties that world's recipes.
        expect("!screen", "0 ThemeButton \"已开启\"");
        send("!click 0");
        assertTrue(Host.server.m_129894_().m_44051_().isEmpty());
        send("!click 0");
        send("!esc");
    }

    @Test
    void openPanelKeyAndTheMainPanelsPages() {
        send("!op 2");
        ModKeyMappings.OPEN_PANEL.m_90848_(InputConstants.m_84851_("key.keyboard.o")); // bound in Controls
        send("!key o");
        expect("!tick", "open XqPanelJavaScreen: 小Q企划");
        // Page titles in the order of the navigation rows, which sit 14 pixels apart from y 108.
        String[] titles = {"音乐", "音效", "物品属性窥视", "自定义 ID", "玩家", "区域", "进出事件", "功能开关面板",
                "Gamerule 设置面板", "倒地与遗体规则", "阿森的企划 帮助"};
        for (int i = 0; i < titles.length; i++) {
            send("!clickat 70 " + (108 + 14 * i));
            expect("!screen", "[text] " + titles[i] + " @166,10");
        }
        // A wrapped log entry: its head line above its region line.
        AreaClientState.addEvent("R".repeat(120), "Dev", true, 0, 65, 0); // the server's enter event
        // Row 6 is at y 108 + 84 = 192, the enter and exit events page that shows the entry just
        // added.
        send("!clickat 70 " + (108 + 14 * 6));
        List<String> out = send("!screen");
        assertTrue(y(out, "[text] Dev 进入") < y(out, "[text] [RRR"), out::toString);
        // /menu while the panel is open switches its page; the search keeps the rows whose label matches.
        send("/menu function");
        expect("!screen", "[text] 功能开关面板 @166,10");
        // Ctrl+F opens the search; with 规则 typed, the first row at y 108 is the Gamerule page. The
        // second Ctrl+F and the backspace undo the search.
        send("!key f ctrl");
        send("!type 规则");
        send("!clickat 70 108");
        expect("!screen", "[text] Gamerule 设置面板 @166,10");
        send("!key f ctrl");
        send("!key backspace");

        // The custom ID page: a name from the strip, an ID, apply and clear.
        send("!join Bob");
        send("!clickat 70 146");
        send("!clickat 165 135");
        send("!clickat 200 80");
        send("!type Knight");
        expect("!clickat 266 102", "已将 Bob 的自定义 ID 设为 Knight");
        expect("!clickat 503 102", "已清除 Bob 的自定义 ID");
        // The item properties page sends its command for the main hand.
        send("!clickat 70 132");
        expect("!clickat 400 130", "主手");
        // The players page: watch Bob, then stop from the same page.
        send("!clickat 70 160");
        send("!clickat 600 50");
        send("!tick 2");
        // The players page makes the client watch Bob's UUID; the same click later clears it.
        assertEquals(Host.player("Bob").m_20148_(), ClientViewManager.getViewing());
        // The O key reopens the panel while Dev is watching Bob.
        send("!key o");
        send("!tick");
        send("!clickat 70 160");
        send("!clickat 600 50");
        send("!tick 2");
        assertNull(ClientViewManager.getViewing());
        send("!esc");
        // The first escape leaves the page and the second closes the panel.
        expect("!esc", "closed");
    }

    static int y(List<String> lines, String start) {
        String l = lines.stream().filter(s -> s.startsWith(start)).findFirst().orElseThrow();
        return Integer.parseInt(l.substring(l.lastIndexOf(',') + 1));
    }
}
