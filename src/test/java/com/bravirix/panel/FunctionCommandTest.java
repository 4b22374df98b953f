/*
 * Runs each /function subcommand as console input and then checks its effect on server players,
 * the client, the game rules or the HUD and chat output. Three tests share the same config
 * returned by PanelsTest.cfg() and the death-message game rule: the first walks the plain
 * switches, the second covers pause and continue for non-ops and what turning the whole module off
 * undoes, and the third restarts the server from a hand-made save. Tests raise and lower the local
 * player's OP level between steps, because several effects apply only to non-ops.
 */
package com.bravirix.panel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravirix.panel.client.ClientFunctionState;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import standin.ConsoleTest;
import standin.Host;

/** Every /function branch (PANEL-2 to PANEL-11) with its effect. */
class FunctionCommandTest extends ConsoleTest {
    @Test
    void switchesAndTheirEffects() {
        send("!op 2");
        send("!join Bob");
        ServerPlayer bob = Host.player("Bob");
        expect("/function pvp false", "已关闭友伤（PVP）");
        expect("!attack Bob", "[actionbar] 友伤已被关闭");
        // Bob's value stays at 20F, so the blocked attack did no damage.
        assertEquals(20F, bob.m_21223_());

        expect("/function camera 3", "视角锁定已设置：第三人称");
        assertEquals(CameraType.THIRD_PERSON_FRONT, Minecraft.m_91087_().f_91066_.m_92176_());
        // Pressing F5 would change the camera; on the next tick the lock sets it back and reports
        // it.
        send("!key f5");
        expect("!tick", "视角已被强制锁定");
        assertEquals(CameraType.THIRD_PERSON_FRONT, Minecraft.m_91087_().f_91066_.m_92176_());
        expect("/function camera 0", "已解除锁定");

        // Only all and onlyop are accepted, so any other word prints the usage line.
        expect("/function showdeathmessages everyone", "用法：/function showdeathmessages <all|onlyop>");
        expect("/function showdeathmessages onlyop", "仅管理员（OP）可见");
        // onlyop turns this game rule off, so the mod rather than vanilla decides who sees death
        // messages.
        assertFalse(Host.server.m_129900_().m_46207_(GameRules.f_46142_));
        expect("/function limit true", "已开启死亡旁观");
        List<String> out = send("!hurt Bob 100");
        // Dev, an OP, gets Bob's death message in chat, but Bob's own chat does not.
        assertTrue(out.contains("[chat] Bob died") && !out.contains("[chat>Bob] Bob died"), out::toString);
        out = send("!hurt Dev 100"); // the death screen shows the last message it gets
        // Several DeathScreen lines can appear, and reduce keeps the last one, which must carry
        // Dev's own message.
        assertEquals("[screen] open DeathScreen: Dev died", out.stream().filter(l -> l.contains("DeathScreen")).reduce((a, b) -> b).get());
        send("!respawn Bob");
        expect("!respawn", "[chat] 你已死亡，现为旁观模式");
        // Bob is looked up again after the respawn, because the later assertions must read the
        // current player object.
        bob = Host.player("Bob");
        assertEquals(GameType.SPECTATOR, bob.f_8941_.m_9290_());
        // Turning limit off puts spectators back into survival.
        expect("/function limit false", "旁观玩家已还原为");
        assertEquals(GameType.SURVIVAL, bob.f_8941_.m_9290_());
        send("/function showdeathmessages all");

        expect("/function cape false", "[actionbar] 该房间已强制关闭披风");
        assertTrue(ClientFunctionState.isCapeHidden());
        send("!esc");
        send("!click Options...");
        expect("!click Skin Customization...", "[toast] 披风已禁用 | 该房间已强制关闭披风");
        // Three escapes back out of the menus opened above, returning to the game.
        for (int i = 0; i < 3; i++) send("!esc");
        expect("/function cape true", "[actionbar] 披风显示已恢复");

        expect("/function coordinates true display oneself", "已开启坐标显示：自身坐标");
        expect("/function time true", "已开启经验条上方的游戏时间显示");
        send("!tp 2 65 3");
        send("!tick");
        out = send("!hud");
        // X shows Dev's own position, 2.0, drawn at 4,165 on the HUD.
        assertTrue(out.contains("[hud] X: 2.0 @4,165") && out.stream().anyMatch(l -> l.startsWith("[hud] 游戏时间 ")), out::toString);
        send("/function coordinates true display camera");
        send("!setblock 2 66 6 minecraft:stone"); // the block Dev looks at
        send("!tick");
        // In camera mode Z is the looked-at block's 6, not Dev's 3.
        assertTrue(send("!hud").contains("[hud] Z: 6 @4,185"));
        send("/function coordinates false");
        send("/function time false");

        expect("/function simpleplayer true", "伪单人模式已开启");
        // Dropping Dev to OP 0 makes the client react within 20 ticks by reloading with shaders
        // off.
        send("!op 0");
        expect("!tick 20", "iris: reload, shaders off");
        send("!op 2");
        expect("/function simpleplayer false", "伪单人模式已关闭");
    }

    @Test
    void pauseFreezesNonOpsUntilContinueOrTheModuleGoesOff() {
        send("!op 2");
        send("!join Bob");
        ServerPlayer dev = Host.localServerPlayer, bob = Host.player("Bob");
        expect("/function game continue", "游戏当前未暂停");
        List<String> out = send("/function game pause");
        // Bob is told the game is paused, and Dev, still OP, gets the freeze confirmation.
        assertTrue(out.contains("[chat>Bob] 游戏暂停中...") && out.contains("[chat] 游戏已暂停，普通玩家已被冻结（OP 不受限制）"), out::toString);
        expect("/function game pause", "游戏已处于暂停状态");
        send("!leave Bob");
        expect("!join Bob", "[chat>Bob] 游戏暂停中..."); // who logs in mid-pause is frozen too
        bob = Host.player("Bob");
        // The rejoined Bob carries the freeze effect, so the pause holds over a fresh login.
        assertTrue(bob.m_21023_(MobEffects.f_19610_));

        // Dev drops to OP 0 so the pause applies to him; the teleport below is undone on the next
        // tick.
        send("!op 0");
        send("!tick");
        Vec3 at = dev.m_20182_();
        send("!tp 5 65 5");
        send("!tick");
        assertEquals(at, dev.m_20182_());
        expect("!attack Bob", "[actionbar] 游戏暂停中，你无法行动");
        // A pickup goes back on the ground, once.
        dev.m_284548_().m_7967_(new ItemEntity(dev.m_284548_(), at.f_82479_, at.f_82480_, at.f_82481_, new ItemStack(Items.f_42398_, 3)));
        send("!tick");
        // No sticks reach the inventory, and exactly one stack of 3 lies on the ground, so the
        // item was not duplicated.
        assertEquals(0, dev.m_150109_().m_18947_(Items.f_42398_));
        List<Integer> onGround = new ArrayList<>();
        for (Entity e : dev.m_284548_().m_8583_()) if (e instanceof ItemEntity ie) onGround.add(ie.m_32055_().m_41613_());
        assertEquals(List.of(3), onGround);

        send("!op 2");
        out = send("/function game continue");
        assertTrue(out.contains("[chat>Bob] 游戏已恢复，你可以继续行动了"), out::toString);
        // continue removes the effect, and Dev at OP 0 can then move to 5,65,5.
        assertFalse(bob.m_21023_(MobEffects.f_19610_));
        send("!op 0");
        send("!tp 5 65 5");
        send("!tick");
        assertEquals(new Vec3(5, 65, 5), dev.m_20182_());

        // The module off: pause lifted, spectators back, no death messages.
        send("!op 2");
        send("/function game pause");
        // Bob is made a spectator directly, so the module switch must restore him as well as lift
        // the pause.
        bob.m_143403_(GameType.SPECTATOR);
        out = send("/function false");
        assertTrue(out.contains("[chat>Bob] 游戏已恢复（规则改写模块已关闭）"), out::toString);
        assertFalse(PanelsTest.cfg().isGamePaused());
        assertEquals(GameType.SURVIVAL, bob.f_8941_.m_9290_());
        // With the module off the death-message rule is off; enabling it again turns the rule back
        // on.
        assertFalse(Host.server.m_129900_().m_46207_(GameRules.f_46142_));
        expect("/function true", "规则改写模块已启用");
        assertTrue(Host.server.m_129900_().m_46207_(GameRules.f_46142_));
    }

    @Test
    void serverStartDerivesTheDeathMessageRuleAndClearsAStalePause() {
        // A save the commands can't make: the module off while paused, showDeathMessages on (vanilla's /gamerule).
        PanelsTest.cfg().setEnabled(false);
        PanelsTest.cfg().setGamePaused(true);
        Host.server.m_129900_().m_46170_(GameRules.f_46142_).m_46246_(true, Host.server);
        // The restart runs the server-start handling, which drops the saved pause and derives the
        // rule from the module being off.
        Host.stop();
        Host.start();
        Host.join("Dev", true);
        assertFalse(PanelsTest.cfg().isGamePaused());
        assertFalse(Host.server.m_129900_().m_46207_(GameRules.f_46142_));
        send("!op 2");
        // The config outlives Host.stop and Host.start, so the module is switched back on here.
        send("/function true");
    }
}
