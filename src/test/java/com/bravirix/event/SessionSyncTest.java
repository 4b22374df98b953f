/*
 * Checks what the server sends a client at login and what a respawned player entity carries over.
 * The first test sets volumes and a countdown, fills the client state with stale values, rejoins
 * and expects the server's values to replace them. The second puts Bob in demon form with custom
 * volumes and a locked resource pack, then kills and respawns him and reads each setting from the
 * new entity.
 */
package com.bravirix.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravirix.BravirixHelper;
import com.bravirix.music.client.ClientMusicHandler;
import com.bravirix.soundeffect.client.ClientSoundEffectHandler;
import com.bravirix.timer.client.ClientTimerState;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import standin.ConsoleTest;
import standin.Host;

/** BravirixEvents at login (what a new client is sent) and at respawn (what the new player entity keeps). */
class SessionSyncTest extends ConsoleTest {
    @Test
    void aNewClientGetsTheVolumesListsAndTimer() {
        send("!op 2");
        send("/music volume 30");
        send("/soundeffect volume 20");
        send("/timer countdown 05:00");
        send("!leave Dev");
        // The client of a new session knows none of it.
        ClientMusicHandler.setVolume(100);
        ClientMusicHandler.setTrackList(List.of("stale"));
        ClientSoundEffectHandler.setEffectList(List.of("stale"), "stale");
        ClientTimerState.setState(ClientTimerState.STATE_CLOSED, ClientTimerState.MODE_COUNT_UP, 0, 0, "");
        send("!join Dev");
        send("!tick");
        assertEquals(30, ClientMusicHandler.getVolume());
        assertEquals(20, ClientSoundEffectHandler.getVolume());
        // The server has no tracks or effects, so the sync must replace the stale entries with
        // empty lists instead of leaving them.
        assertEquals(List.of(), ClientMusicHandler.getTrackList());
        assertEquals(List.of(), ClientSoundEffectHandler.getEffectList());
        assertEquals("", ClientSoundEffectHandler.getJoinEffect());
        // The countdown set at 05:00 has already run down, so the HUD shows 04:5x.
        expect("!hud", "[hud] 倒计时 04:5");
    }

    @Test
    void aRespawnedPlayerKeepsDemonFormVolumesAndResourceLock() {
        send("!op 2");
        send("!join Bob");
        ServerPlayer bob = Host.player("Bob");
        send("!as Bob /music volume 30");
        send("!as Bob /soundeffect volume 20");
        send("/resource pack Bob lock");
        ItemStack stick = new ItemStack(Items.f_42398_);
        BravirixHelper.setDemonized(stick, true);
        bob.m_21008_(InteractionHand.MAIN_HAND, stick);
        // Bob's use of the marked stick is run on the server thread, as in the demon form test.
        Host.runOnServer(() -> bob.f_8941_.m_6261_(bob, bob.m_9236_(), bob.m_21205_(), InteractionHand.MAIN_HAND));
        send("!tick");
        assertTrue(BravirixEvents.isDemonForm(bob));

        send("!hurt Bob 100");
        send("!respawn Bob");
        // After respawn Host.player returns the new entity, which still has the form, the volumes
        // and the lock.
        assertTrue(BravirixEvents.isDemonForm(Host.player("Bob")));
        expect("!as Bob /music volume", "你的当前音乐音量：30%");
        expect("!as Bob /soundeffect volume", "你的当前音效音量：20%");
        expect("/resource pack Bob", "Bob 的资源包：已锁定");
    }
}
