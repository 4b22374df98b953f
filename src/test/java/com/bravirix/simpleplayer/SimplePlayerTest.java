/*
 * Switches on /function simpleplayer and checks what a non-op client loses. Iris and Shaders both
 * stop using a shader pack, and both voice-chat clients mute their speakers. Bob is hidden, his
 * name tag is emptied and his arm swing is held back, and a sound made near him is muted. An
 * operator keeps shaders and hearing. Switching the mode off gives a non-op all of these back.
 * hidden, swings and sound each probe one of these effects.
 */
package com.bravirix.simpleplayer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import de.maxhenkel.voicechat.api.VoicechatApi;
import java.util.ArrayList;
import java.util.List;
import net.irisshaders.iris.Iris;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;
import net.optifine.shaders.Shaders;
import org.junit.jupiter.api.Test;
import standin.ConsoleTest;
import standin.Host;
import su.plo.voice.PlasmoVoice;

class SimplePlayerTest extends ConsoleTest {
    @Test
    void nonOpsSeeAndHearNoOtherPlayerAndLoseShadersAndVoice() {
        send("!op 2");
        send("!join Bob");
        send("!give minecraft:stick");
        send("/bravirix true"); // right-clicking the marked stick plays a sound where Dev stands, beside Bob
        // Shaders are made active through both Iris and Shaders before the mode is switched on, so
        // their later loss can be seen.
        Iris.getIrisConfig().setShaderPackName("complementary");
        Iris.getIrisConfig().setShadersEnabled(true);
        Iris.reload();
        Shaders.standin$loadShaderPack("sildurs");
        expect("/function simpleplayer true", "伪单人模式已开启");
        send("!tick 45");
        assertTrue(Iris.standin$packInUse(), "an operator keeps his shaders");
        assertTrue(sound().stream().anyMatch(l -> l.startsWith("[sound]")), "an operator hears");

        send("!op 0");
        // The drop to level 0 has to reach the client before its shaders, voice, rendering and
        // sound are checked.
        send("!tick 62");
        assertFalse(Iris.standin$packInUse());
        assertFalse(Shaders.active);
        assertTrue(VoicechatApi.getInstance().getConnection().standin$speakerMuted());
        assertTrue(PlasmoVoice.getClient().standin$speakerMuted());
        Minecraft mc = Minecraft.m_91087_();
        AbstractClientPlayer bob = (AbstractClientPlayer) mc.f_91073_.m_46003_(Host.player("Bob").m_20148_());
        assertTrue(hidden(bob));
        assertFalse(hidden(mc.f_91074_), "Dev is drawn");
        assertFalse(swings(bob), "the server holds back a non-OP's arm swing");
        RenderNameTagEvent tag = new RenderNameTagEvent(bob, bob.m_5446_(), null, new PoseStack(), null, 0, 1);
        MinecraftForge.EVENT_BUS.post(tag);
        // The handlers leave Bob's name tag with empty content.
        assertEquals("", tag.getContent().getString());
        assertTrue(sound().stream().noneMatch(l -> l.startsWith("[sound]")), "a sound beside Bob is muted");
        // Dev moves away from Bob, and the same stick sound at Dev is heard again, so muting
        // depends on being near another player.
        send("!tp 30 64 30");
        assertTrue(sound().stream().anyMatch(l -> l.startsWith("[sound]")), "far from Bob it is heard");

        send("!op 2");
        expect("/function simpleplayer false", "伪单人模式已关闭");
        // The level is dropped again before waiting, so the restored state is checked for a
        // non-op.
        send("!op 0");
        send("!tick 45");
        assertFalse(VoicechatApi.getInstance().getConnection().standin$speakerMuted());
        assertFalse(PlasmoVoice.getClient().standin$speakerMuted());
        assertTrue(Iris.standin$packInUse(), "the player's own shader setting is back");
        assertFalse(hidden(bob));
        assertTrue(swings(bob));
    }

    @Test
    void needsLevel2AndABoolean() {
        send("!op 1");
        expect("/function simpleplayer true", "Unknown or incomplete command");
        send("!op 2");
        expect("/function simpleplayer yes", "Invalid boolean, expected 'true' or 'false' but found 'yes'");
    }

    /** Whether the player renderer's RenderPlayerEvent.Pre (the stand-in draws no world) is cancelled. */
    private static boolean hidden(AbstractClientPlayer player) {
        // Forge's post returns true when a handler cancelled the event, which here means the
        // player is not drawn.
        return MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(player, null, 1, new PoseStack(), null, 0));
    }

    /** Bob swings his arm on the server; whether the swing reached his copy on this client. */
    private static boolean swings(AbstractClientPlayer bob) {
        // The swing is started on the server thread. The client copy's f_20911_ is read after one
        // tick, once any swing packet has arrived.
        Host.runOnServer(() -> Host.player("Bob").m_6674_(InteractionHand.MAIN_HAND));
        send("!tick");
        return bob.f_20911_;
    }

    /** Right-clicks the stick (its sound plays at Dev) and returns what it printed. */
    private static List<String> sound() {
        // The next tick's output is added so that lines printed on that tick are counted too.
        List<String> out = new ArrayList<>(send("!use"));
        out.addAll(send("!tick"));
        return out;
    }
}
