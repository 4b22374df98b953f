package com.bravirix.panel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravirix.entity.CorpseEntity;
import com.bravirix.panel.client.ClientDownedStatus;
import com.mojang.blaze3d.platform.InputConstants;
import java.util.List;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import standin.ConsoleTest;
import standin.Host;

/** Downed on a lethal hit, rescue, death at the deadline, the corpse and its chest, the medkit. */
class DownedSystemTest extends ConsoleTest {
    @Test
    void downedRescueDeadlineCorpseAndMedkit() {
        send("!op 2");
        send("/menu downed");
        send("!click 0");
        send("!click 5");
        PanelsTest.set(3, "10");
        send("/menu gamerule");
        send("!clickat 100 160"); // naturalRegeneration off, so only the medkit heals
        send("!esc");

        // The medkit held to heal: 3 s of holding, 6 health, one use less.
        send("!give bravirix:medkit");
        send("!give minecraft:stick 10");
        ServerPlayer dev = Host.localServerPlayer;
        send("!hurt Dev 8");
        expect("!hold use 61", "[actionbar] ❤ 治疗完成");
        assertEquals(18F, dev.m_21223_());
        expect("!hand", "1 bravirix:medkit {XqMedkitUses:2}");
        // A hit breaks the charge: 40 + 30 ticks of holding around it heal nothing.
        send("!hold use 40");
        send("!hurt Dev 1");
        send("!hold use 30");
        assertEquals(17F, dev.m_21223_());

        send("!join Bob");
        ServerPlayer bob = Host.player("Bob");
        bob.m_150109_().m_36054_(new ItemStack(Items.f_42398_, 5));
        bob.m_150109_().m_36054_(new ItemStack(Items.f_41905_, 2));
        expect("!hurt Bob 30", "Bob 倒下了！");
        assertEquals(10F, bob.m_21223_());
        assertTrue(ClientDownedStatus.isDownedEntity(bob.m_19879_()));
        // A sneak-click on a downed player opens no inventory, even with /invsee on.
        send("/invsee true");
        send("!sneak on");
        List<String> out = expect("!interact Bob", "准星对准他并长按 F 键 10 秒即可救助");
        assertTrue(out.stream().noneMatch(l -> l.startsWith("[screen] open")), out::toString);
        send("!sneak off");

        // Rescue: aim at Bob (Dev looks along +Z) and hold the rescue key for 10 s.
        send("!tp 0.5 65 -1.5");
        expect("!hold key.bravirix.rescue 205", "Bob 被 Dev 从倒地状态中救起！");
        assertEquals(4F, bob.m_21223_());
        assertEquals(20F, bob.m_21233_());
        assertFalse(ClientDownedStatus.isDownedEntity(bob.m_19879_()));

        // Death at the deadline; the drops stay in the corpse.
        expect("!hurt Bob 30", "第 2/3 次倒地");
        send("!tick 190");
        assertTrue(bob.m_6084_());
        out = send("!tick 15");
        assertTrue(out.contains("[chat>Bob] 你因倒地过久无人救助死亡。") && out.contains("[chat>Bob] 你的遗体留在了死亡地点。"), out::toString);
        CorpseEntity corpse = null;
        for (Entity e : dev.m_284548_().m_8583_()) if (e instanceof CorpseEntity c) corpse = c;
        ListTag items = corpse.items();
        assertEquals("[{Count:5b,id:\"minecraft:stick\"},{Count:2b,id:\"minecraft:stone\"}]", items.toString());

        // The chest: shift-click Dev's 10 sticks onto the corpse's 5, then the 15 back; the stone keeps its slot.
        expect("!interact bravirix:corpse", "open ContainerScreen: Bob 的遗体");
        InputConstants.standin$setDown(InputConstants.KEY_LSHIFT, true);
        send("!clickat 266 274");
        assertEquals("{Count:15b,id:\"minecraft:stick\"}", items.get(0).toString());
        send("!clickat 248 95");
        InputConstants.standin$setDown(InputConstants.KEY_LSHIFT, false);
        assertEquals("[{},{Count:2b,id:\"minecraft:stone\"}]", items.toString());
        assertEquals(15, dev.m_150109_().m_18947_(Items.f_42398_));
        send("!esc");

        // Sneaking takes everything.
        send("!sneak on");
        expect("!interact bravirix:corpse", "从 Bob 的遗体中取回了 1 组遗物。");
        assertEquals(2, dev.m_150109_().m_18947_(Items.f_41905_));
        expect("!interact bravirix:corpse", "[actionbar] 这具遗体没有遗物。");
        send("!sneak off");

        // A rescuer who dies outright mid-rescue lets the downed player's timer run on. With downing
        // turned off, Dev's lethal hit is an ordinary death.
        send("!respawn Bob");
        expect("!hurt Bob 30", "Bob 倒下了！");
        send("/menu downed");
        send("!click 0");
        send("!esc");
        send("!hold key.bravirix.rescue 40");
        send("!hurt Dev 100");
        assertTrue(send("!tick 210").contains("[chat>Bob] 你因倒地过久无人救助死亡。"));
    }
}
