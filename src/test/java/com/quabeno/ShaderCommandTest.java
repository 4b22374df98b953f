package com.quabeno;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.irisshaders.iris.Iris;
import org.junit.jupiter.api.Test;
import standin.ConsoleTest;
import standin.Host;

class ShaderCommandTest extends ConsoleTest {
    @Test
    void lockSwitchesTheClientShadersAndIsReplayedAtLogin() {
        send("!op 2");
        expect("/shader Dev true mypack", "iris: reload, shaders on, pack mypack");
        assertTrue(Iris.standin$packInUse());
        expect("/shader Dev false", "iris: reload, shaders off");
        assertFalse(Iris.standin$packInUse());

        // Offline, the player turns the shaders back on; the stored lock turns them off at the next login.
        send("!leave Dev");
        Iris.getIrisConfig().setShadersEnabled(true);
        Iris.reload();
        assertTrue(Iris.standin$packInUse());
        send("!join Dev");
        send("!op 2");
        send("!tick");
        assertFalse(Iris.standin$packInUse());

        expect("/shader Dev clear", "已解除光影锁: Dev");
        send("!leave Dev");
        Iris.getIrisConfig().setShadersEnabled(true);
        Iris.reload();
        send("!join Dev");
        send("!tick");
        assertTrue(Iris.standin$packInUse(), "a cleared lock is not replayed");

        // Leaving the server while locked gives the player his own setting back.
        send("!tick 40"); // the cleared lock's restore is done
        Iris.getIrisConfig().setShadersEnabled(true);
        Iris.reload();
        expect("/shader Dev false", "iris: reload, shaders off");
        send("!leave Dev");
        send("!tick 61");
        assertTrue(Iris.standin$packInUse(), "the player's own setting is back after leaving");
        send("!join Dev");
    }

    @Test
    void needsPermissionLevel2AndAPlayerAndSkipsTag1() {
        send("!op 1");
        expect("/shader Dev false", "Unknown or incomplete command");
        send("!op 2");
        expect("/shader Nobody false", "No player was found");
        send("!join Bob");
        Host.player("Bob").m_20049_("1"); // vanilla's /tag Bob add 1: immune
        expect("/shader Bob false", "[chat] 跳过(tag=1免疫): Bob");
        send("!leave Bob");
    }
}
