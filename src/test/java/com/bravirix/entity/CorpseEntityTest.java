package com.bravirix.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import standin.ConsoleTest;
import standin.Host;

/** The corpse a death leaves: it falls and lands, floats on water, burns in lava, and goes once empty and expired. */
class CorpseEntityTest extends ConsoleTest {
    /** Bob dies at x y z (holding a stick, or nothing) and respawns; returns his corpse. */
    private static CorpseEntity die(double x, double y, double z, boolean withItem) {
        send("!join Bob");
        ServerPlayer bob = Host.player("Bob");
        if (withItem) bob.m_150109_().m_36054_(new ItemStack(Items.f_42398_));
        bob.m_6021_(x, y, z);
        send("!hurt Bob 100");
        send("!respawn Bob");
        CorpseEntity corpse = null;
        for (var e : Host.localServerPlayer.m_284548_().m_8583_()) if (e instanceof CorpseEntity c && !c.m_213877_() && c.m_20185_() == x) corpse = c;
        return corpse;
    }

    @Test
    void fallsFloatsBurnsAndExpires() {
        send("!op 2");
        send("/menu downed");
        send("!click 5"); // a corpse at death
        send("!click 6");
        send("!key a ctrl");
        send("!type 10");
        send("!click 7"); // kept 10 s
        send("!click 8"); // lava burns it
        send("!esc");
        for (int y = 64; y <= 66; y++) send("!setblock 8 " + y + " 8 minecraft:water");
        send("!setblock 12 64 12 minecraft:lava");
        send("!setblock 4 64 4 minecraft:stone");

        CorpseEntity landed = die(4.5, 70, 4.5, true), floating = die(8.5, 65.2, 8.5, false), burning = die(12.5, 68, 12.5, false);
        send("!tick 20");
        assertEquals(65, landed.m_20186_(), 1e-6);
        assertEquals(66.5, floating.m_20186_(), 1e-6); // its top at the water's surface, 67
        assertTrue(burning.m_213877_());
        assertFalse(floating.m_213877_());
        send("!tick 185");
        assertTrue(floating.m_213877_(), "empty and expired");
        assertFalse(landed.m_213877_(), "it still holds the stick");
        send("!join Bob");
        Host.player("Bob").m_6021_(12.5, 64, 12.5);
        expect("!hurt Bob 100", "[chat>Bob] 你的遗体被岩浆吞噬了。"); // dying in lava leaves none
    }
}
