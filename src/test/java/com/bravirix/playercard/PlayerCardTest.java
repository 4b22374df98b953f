/*
 * Checks two client-visible features: custom IDs set with /id, and the player card shown while Tab
 * is held. tab() collects the lines the console prints for a Tab frame. nameTag() posts Forge's
 * RenderNameTagEvent for the client's copy of a player and reads back whatever content the
 * handlers leave. Tests join and leave Bob on the shared console, and the Tab test leaves Bob
 * first so that Dev starts alone.
 */
package com.bravirix.playercard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravirix.panel.client.ModKeyMappings;
import com.bravirix.view.client.ClientPlayerVitals;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.Test;
import standin.ConsoleTest;
import standin.Host;

class PlayerCardTest extends ConsoleTest {
    /** What a frame shows while Tab is held. */
    private static String tab() {
        return String.join("\n", send("!hud tab"));
    }

    /** The name tag the entity renderer draws over another player, as it asks Forge's RenderNameTagEvent. */
    private static String nameTag(String player) {
        // The client's copy is looked up by entity id in the client level, so the event carries
        // the entity the renderer would draw, not the server's player.
        Entity copy = Minecraft.m_91087_().f_91073_.m_6815_(Host.player(player).m_19879_());
        RenderNameTagEvent event = new RenderNameTagEvent(copy, copy.m_5446_(),
                Minecraft.m_91087_().m_91290_().m_114382_(copy), new PoseStack(), null, 0, 1F);
        // Handlers may replace the event's content. getString keeps § codes, so a tag set as
        // "§bRobin" reads back with its code.
        MinecraftForge.EVENT_BUS.post(event);
        return event.getContent().getString();
    }

    @Test
    void customIdShowsInChatTabListAndNameTagUntilReset() {
        send("!op 2");
        send("!join Bob");
        // The chat confirmation shows the plain name, while the name tag keeps the § colour code
        // that was given.
        expect("/id Bob §bRobin", "已将 Bob 的自定义 ID 设为 Robin");
        // A JSON text component is accepted as an ID, and its text, Knight, is what chat and the
        // Tab list show.
        expect("/id Dev {\"text\":\"Knight\",\"color\":\"gold\"}", "已将 Dev 的自定义 ID 设为 Knight");
        expect("say hi", "[chat] <Knight> hi");
        assertTrue(tab().contains("[hud] Knight"));
        assertTrue(tab().contains("[hud] Robin"));
        assertEquals("§bRobin", nameTag("Bob"));

        // After a reset, the name tag and the Tab list show the account name Bob again.
        expect("/id Bob reset", "已清除 Bob 的自定义 ID");
        assertEquals("Bob", nameTag("Bob"));
        assertTrue(tab().contains("[hud] Bob"));

        // Refusals: bad JSON, a UUID look-alike, too long, and another player's ID without OP 2 (one's own needs none).
        expect("/id Dev {\"text\":", "JSON 格式错误");
        expect("/id Dev 0123456789abcdef0123456789abcdef", "自定义 ID 不能使用类似 UUID 的格式");
        // 33 characters is one over the limit, and the refusal reports the current length, 33.
        expect("/id Dev " + "x".repeat(33), "自定义 ID 长度不能超过 32 字符（当前 33）");
        send("!op 0");
        expect("/id Bob Robin", "给其他玩家设置自定义 ID 需要 OP 2 权限");
        // At level 0, clearing one's own ID still succeeds, while setting Bob's ID was refused
        // just before.
        expect("/id Dev reset", "已清除 Dev 的自定义 ID");
        expect("say hi", "[chat] <Dev> hi");
        send("!leave Bob");
    }

    @Test
    void tabShowsTheCardWithLiveHealthAndTheFunctionSwitchesIt() {
        send("!op 2");
        send("!leave Bob");
        // Alone on the integrated server, Tab shows the card; its glass style is a server setting no command reaches.
        Host.runOnServer(() -> PlayerCardManager.setStyle(PlayerCardManager.STYLE_BLURRED_GLASS, Host.server));
        // Dev drops to 10 health, and the 20 ticks that follow may regenerate some. The pattern
        // therefore accepts any value from 10 to 19.9 out of 20.
        send("!hurt Dev 10");
        send("!tick 20");
        String card = tab();
        assertTrue(card.contains("[hud] Dev @"), card);
        assertTrue(card.matches("(?s).*\\[hud] 1\\d(\\.\\d)?/20 @.*"), card);

        // Turning player cards off removes the card line from the Tab frame, and turning them back
        // on restores it.
        expect("/function playercard false", "Player cards disabled");
        assertFalse(tab().contains("[hud] Dev @"));
        expect("/function playercard true", "Player cards enabled");
        assertTrue(tab().contains("[hud] Dev @"));

        // With another player the vanilla list shows; ping mode adds the measured round trip to each name.
        send("!join Bob");
        // In ping mode each name gains a bracketed millisecond value. The 40 ticks leave time for
        // a measured value to arrive.
        expect("/function playercard display ping", "玩家卡片已切换为 ping 显示模式");
        send("!tick 40");
        assertTrue(tab().matches("(?s).*\\[hud] Bob \\[\\d+ms] @.*"));
        expect("/function playercard display default", "玩家卡片已恢复默认显示");
        send("!tick");
        assertTrue(tab().contains("[hud] Bob @"));

        // A value that is not a boolean is rejected by the argument parser before the command
        // runs.
        expect("/function playercard maybe", "Invalid boolean, expected 'true' or 'false' but found 'maybe'");
        send("!op 0");
        expect("/function playercard false", "Unknown or incomplete command");
    }

    @Test
    void playersPageShowsLiveHealthAndFood() throws InterruptedException {
        send("!op 2");
        send("!join Bob");
        send("/health Bob max 40");
        send("/health Bob 30");
        // Runs on the server thread and sets 7 on Bob's player there. ClientPlayerVitals must
        // later report that same 7 for Bob on the client.
        Host.runOnServer(() -> Host.player("Bob").m_36324_().m_38705_(7));
        // No options.txt binding is written in this class, so the panel key is bound to K directly
        // before pressing it.
        ModKeyMappings.OPEN_PANEL.m_90848_(InputConstants.m_84851_("key.keyboard.k"));
        send("!key k");
        send("!tick");
        Thread.sleep(1500); // the panel's side menu slides in
        // Clicks the players entry in the side menu, after the sleep has given the menu time to
        // slide in.
        send("!clickat 30 162");
        send("!tick 20");
        List<String> page = send("!screen");
        // Bob was set to 30 of 40 health, and regeneration may have added some, so any 3x or 3x.y
        // out of 40 is accepted.
        assertTrue(page.stream().anyMatch(l -> l.matches("\\[text] 3\\d(\\.\\d)?/40 @.*")), page::toString);
        assertEquals(7, ClientPlayerVitals.get(Host.player("Bob").m_20148_()));
        send("!esc");
        send("!esc");
    }
}
