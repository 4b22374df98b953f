package com.bravirix.panel.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import org.junit.jupiter.api.Test;
import standin.ConsoleTest;

/** LivingEntityVisualSwimMixin, applied by the host: a downed player, seen on the client, reports visually swimming (drawn crawling). */
class DownedCrawlTest extends ConsoleTest {
    @Test
    void aDownedPlayerIsDrawnCrawling() {
        send("!join Bob");
        send("!tick");
        Minecraft mc = Minecraft.m_91087_();
        Player bob = mc.f_91073_.m_6907_().stream().filter(p -> p.m_36316_().getName().equals("Bob")).findFirst().orElseThrow();
        assertFalse(bob.m_6067_());
        // The downed ids, as the server's downed sync delivers them.
        ClientDownedStatus.setDownedIds(new int[] {bob.m_19879_()});
        assertTrue(bob.m_6067_());
        assertFalse(mc.f_91074_.m_6067_());
        ClientDownedStatus.setDownedIds(null);
        assertFalse(bob.m_6067_());
    }
}
