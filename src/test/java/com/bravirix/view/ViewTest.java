package com.bravirix.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.bravirix.view.client.ClientViewManager;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import standin.ConsoleTest;
import standin.Host;

class ViewTest extends ConsoleTest {
    @Test
    void watchesAPlayerFromThePlayersPageAndOpensTheirInventory() {
        send("!join Bob");
        ServerPlayer bob = Host.player("Bob");
        watchBob();
        expect("!hud", "观看 Bob");

        // Bob is hurt, gets hungry and picks up stone: the watcher's HUD follows.
        send("!hurt Bob 5");
        bob.m_36324_().m_38705_(7);
        bob.m_150109_().m_36054_(new ItemStack(Items.f_41905_, 5));
        send("!tick");
        assertEquals(15F, ClientViewManager.getHealth());
        assertEquals(7, ClientViewManager.getFood());
        assertEquals("5 stone", ClientViewManager.getHotbar()[0].toString());

        // The inventory key opens Bob's inventory; his stone moves from slot 0 to slot 1.
        send("!key e");
        send("!tick");
        expect("!screen", "TargetInventoryScreen: Bob 的背包");
        send("!clickat 248 202");
        send("!clickat 266 202");
        send("!tick");
        assertEquals("5 stone", bob.m_150109_().m_8020_(1).toString());

        // Bob leaves: the inventory closes and the view ends.
        send("!leave Bob");
        expect("!tick 2", "[screen] closed");
        assertNull(ClientViewManager.getViewing());
        assertNull(ViewManager.targetOf(Host.localServerPlayer.m_20148_()));

        // The watcher leaves: his view ends with him.
        send("!join Bob");
        watchBob();
        java.util.UUID dev = Host.localServerPlayer.m_20148_();
        assertEquals(Host.player("Bob").m_20148_(), ViewManager.targetOf(dev));
        send("!leave Dev");
        assertNull(ViewManager.targetOf(dev));
        send("!join Dev");
    }

    /** The panel's players page (from /xq's "总面板"): Bob's row comes first, its button starts the view. */
    private static void watchBob() {
        send("/xq");
        send("!click 总面板");
        send("!clickat 40 162");
        expect("!screen", "Bob");
        send("!clickat 600 50");
        send("!tick 2");
        assertEquals(Host.player("Bob").m_20148_(), ClientViewManager.getViewing());
        assertEquals("Bob", Minecraft.m_91087_().m_91288_().m_7755_().getString(), "the camera is on Bob");
    }
}
