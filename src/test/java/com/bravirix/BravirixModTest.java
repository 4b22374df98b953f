/*
 * Checks the mod's start. Both mods load, and nothing is written to stderr or logged at warning
 * level or above during startup. Packets take their channel ids in registration order, and a
 * packet sent to the player arrives in client state. The creative tab lists its four items at
 * operator level 2 and none at level 0. startConsole replaces the inherited start so that its
 * output lands in startErr, which bothModsLoadWithNoError expects to be empty. The other tests
 * drive the game with send commands and tick it before asserting.
 */
package com.bravirix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravirix.clue.ClueImageChunkPushPacket;
import com.bravirix.item.ModItems;
import com.bravirix.network.NetworkHandler;
import com.bravirix.network.SyncDemonStatePacket;
import com.bravirix.panel.JoinLeavePacket;
import com.bravirix.panel.client.ClientFunctionState;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Console;
import standin.ConsoleTest;
import standin.Host;

/** The start: both mods load with no error; BravirixMod's channel and its creative tab. */
class BravirixModTest extends ConsoleTest {
    private static final ByteArrayOutputStream startErr = new ByteArrayOutputStream();
    @TempDir
    static Path dir;

    /** Hides ConsoleTest's: the same start, keeping what it writes to stderr and logs as a warning (Mixin's log). */
    @BeforeAll
    static void startConsole() {
        PrintStream err = System.err;
        Handler warnings = new Handler() {
            // Keeps records at WARNING or above and stores only the message text, so any single
            // such record is enough to fail the empty check.
            @Override public void publish(LogRecord r) { if (r.getLevel().intValue() >= Level.WARNING.intValue()) startErr.writeBytes(r.getMessage().getBytes()); }
            @Override public void flush() {}
            @Override public void close() {}
        };
        // Added to the root logger, so it receives records from every logger that passes them up
        // to the root.
        Logger.getLogger("").addHandler(warnings);
        // Autoflush makes each write reach startErr at once.
        System.setErr(new PrintStream(startErr, true));
        // finally restores stderr and drops the handler even if the start throws, so output after
        // startup is not captured.
        try {
            console = Console.start(dir);
        } finally {
            System.setErr(err);
            Logger.getLogger("").removeHandler(warnings);
        }
    }

    @Test
    void bothModsLoadWithNoError() {
        assertTrue(ModList.get().isLoaded("bravirix") && ModList.get().isLoaded("shadercontroller"));
        // strip lets output that is only whitespace count as empty.
        assertEquals("", startErr.toString().strip());
        assertTrue(console.output().stream().noneMatch(l -> l.startsWith("[error]")), console.output()::toString);
    }

    @Test
    void packetsTravelUnderTheIdsInRegistrationOrder() {
        // The first byte of each encoding is the packet's id, so these three values pin where each
        // packet falls in registration order.
        assertEquals(0, NetworkHandler.CHANNEL.standin$encode(new SyncDemonStatePacket(UUID.randomUUID(), true))[0]);
        assertEquals(42, NetworkHandler.CHANNEL.standin$encode(new JoinLeavePacket("x"))[0]);
        assertEquals(75, NetworkHandler.CHANNEL.standin$encode(new ClueImageChunkPushPacket("0".repeat(64), 0, ""))[0]);
        NetworkHandler.sendTo(Host.localServerPlayer, new JoinLeavePacket("开场"));
        // The tick lets the queued client work run before the join title is read.
        send("!tick");
        assertEquals("开场", ClientFunctionState.getJoinTitle());
    }

    @Test
    void theCreativeTabShowsItsItemsToAnOperatorOnly() {
        // Op level changes are applied on the next tick, so each change is followed by one.
        send("!op 2");
        send("!tick");
        assertEquals(List.of(ModItems.SHARED_TERMINAL.get(), ModItems.MEDKIT.get(), ModItems.AREA_SELECTOR.get(), ModItems.CLUE_EDITOR.get()),
                ModItems.FUNCTION_TAB.get().m_261235_().stream().map(ItemStack::m_41720_).toList());
        send("!op 0");
        send("!tick");
        // At level 0 the tab shows nothing.
        assertEquals(List.of(), List.copyOf(ModItems.FUNCTION_TAB.get().m_261235_()));
        send("!op 2");
        send("!tick");
        // Raising the level again brings the four items back, which shows the contents are
        // recomputed and not fixed after the first fill.
        assertEquals(4, ModItems.FUNCTION_TAB.get().m_261235_().size());
    }
}
