/*
 * Sets maximum and current health with /health and reads both back from the player, covering the
 * clamping between them, the argument bounds and the permission level.
 */
package com.bravirix.health;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;
import standin.ConsoleTest;
import standin.Host;

class HealthCommandTest extends ConsoleTest {
    @Test
    void setsMaximumAndCurrentHealthWithinBounds() {
        send("!op 2");
        send("!join Bob");
        ServerPlayer bob = Host.player("Bob");
        expect("/health Bob max 40", "已将 1 名玩家的生命上限设为 40.0");
        expect("/health Bob 30", "已将 1 名玩家的当前血量设为 30.0");
        assertEquals(40F, bob.m_21233_());
        assertEquals(30F, bob.m_21223_());
        send("/health Bob 100"); // clamped to the maximum
        assertEquals(40F, bob.m_21223_());
        send("/health Bob max 10"); // current health comes down with it
        assertEquals(10F, bob.m_21223_());

        // Current health is bounded below by 0.5 and the maximum is bounded above by 1024.
        expect("/health Bob 0.1", "Float must not be less than 0.5, found 0.1");
        expect("/health Bob max 2000", "Float must not be more than 1024.0, found 2000.0");
        send("!op 0");
        // Below level 2 the command is not available.
        expect("/health Bob 5", "Unknown or incomplete command");
    }
}
