/*
 * Toggles the demon form by right-clicking with an item marked through /bravirix, then checks the
 * action bar text, the roar sound, the tooltip and the HUD line. It also checks that the form
 * survives a new session, is cleared by spectator mode and is forgotten by the client on logout.
 * The second test starts the form for another player on the server thread and checks that this
 * client learns it, both while already tracking him and after joining again. hudShowsDemon looks
 * for the form's HUD line at 10,10.
 */
package com.bravirix.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravirix.BravirixHelper;
import com.bravirix.client.ClientDemonState;
import java.util.List;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.Test;
import standin.ConsoleTest;
import standin.Host;

/** The demon form: right-click with a marked item toggles it, with its HUD, tooltip and the sync to other clients. */
class DemonFormTest extends ConsoleTest {
    private static boolean hudShowsDemon() {
        return send("!hud").stream().anyMatch(l -> l.startsWith("[hud] 鬼化状态 @10,10"));
    }

    @Test
    void rightClickWithAMarkedItemTogglesTheForm() {
        send("!op 2");
        send("!give minecraft:stick");
        // An unmarked item does nothing.
        List<String> out = send("!use");
        assertTrue(out.stream().noneMatch(l -> l.startsWith("[actionbar]")), out::toString);
        send("/bravirix true");
        List<Component> tip = Minecraft.m_91087_().f_91074_.m_21205_().m_41651_(null, TooltipFlag.f_256752_);
        assertEquals("鬼化", tip.get(1).getString());
        assertEquals("右键切换鬼化形态", tip.get(2).getString());

        out = expect("!use", "[actionbar] 血色侵蚀了你的躯体……");
        // Entering the form roars at pitch 0.60 and leaving it at 1.30, both at volume 0.80.
        assertTrue(out.contains("[sound] minecraft:entity.warden.roar (volume 0.80, pitch 0.60)"), out::toString);
        assertTrue(hudShowsDemon());
        // Kept through a new session: the login packet brings it back.
        send("!leave Dev");
        send("!join Dev");
        send("!tick");
        assertTrue(hudShowsDemon());

        out = expect("!use", "[actionbar] 你恢复了正常形态。");
        assertTrue(out.contains("[sound] minecraft:entity.warden.roar (volume 0.80, pitch 1.30)"), out::toString);
        assertFalse(hudShowsDemon());

        // Enters the form again so that the switch to spectator has a form to end.
        send("!use");
        expect("!gamemode spectator", "旁观模式下鬼化形态已自动解除。");
        send("!tick");
        assertFalse(hudShowsDemon());
        send("!gamemode survival");
        // Logging out forgets the last world's state.
        send("!use");
        UUID me = Minecraft.m_91087_().f_91074_.m_20148_();
        assertTrue(ClientDemonState.isDemon(me));
        send("!leave Dev");
        assertFalse(ClientDemonState.isDemon(me));
        send("!join Dev");
    }

    @Test
    void anotherPlayersFormReachesThisClient() {
        send("!join Bob");
        send("!tick");
        ServerPlayer bob = Host.player("Bob");
        ItemStack stick = new ItemStack(Items.f_42398_);
        BravirixHelper.setDemonized(stick, true);
        bob.m_21008_(InteractionHand.MAIN_HAND, stick);
        // Bob's right-click, as his client sends it to the server.
        Host.runOnServer(() -> bob.f_8941_.m_6261_(bob, bob.m_9236_(), bob.m_21205_(), InteractionHand.MAIN_HAND));
        send("!tick");
        assertTrue(ClientDemonState.isDemon(bob.m_20148_()));
        // Bob's form reaches this client's state, but the HUD line belongs to the local player
        // only.
        assertFalse(hudShowsDemon(), "the HUD is the local player's only");

        // A client that starts tracking Bob later learns his form too.
        send("!leave Dev");
        send("!join Dev");
        send("!tick");
        assertTrue(ClientDemonState.isDemon(bob.m_20148_()));

        // Switching Bob to spectator on the server ends his form, and the tick brings that to this
        // client.
        Host.runOnServer(() -> bob.m_143403_(GameType.SPECTATOR));
        send("!tick");
        assertFalse(ClientDemonState.isDemon(bob.m_20148_()));
    }
}
