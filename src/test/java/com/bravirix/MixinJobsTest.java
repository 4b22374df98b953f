/*
 * Exercises behaviour the mod adds through its mixins by driving the running client with send
 * commands. It covers the favourites button on the chat screen, chat image thumbnails and their
 * double-click zoom, a skin applied from the panel, a downed player's pose, the title splash, and
 * typing into books and signs with no IME. All tests share the static client MC and one console,
 * so they close the screens they open and rejoin after leaving. This gives the next test a plain
 * in-game state.
 */
package com.bravirix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravirix.chatimg.client.ChatImageClientState;
import com.bravirix.client.PersonalizationConfig;
import com.bravirix.client.SubtitleHolder;
import com.bravirix.ime.ImeNative;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.inventory.AbstractSignEditScreen;
import net.minecraft.client.gui.screens.inventory.BookEditScreen;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import standin.ConsoleTest;
import standin.MojangProfiles;

/** The jobs that live in the mod's mixins (com.bravirix.mixin, a package only mixins may use), as the host applies them. */
class MixinJobsTest extends ConsoleTest {
    /**
     * One shared client, read live. Fields such as the player, level and screen reflect whatever
     * the last tick left.
     */
    private static final Minecraft MC = Minecraft.m_91087_();

    private static BufferedImage image(int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        // Opaque pixels with x in the red bits and y in the green bits, so neighbours differ;
        // (1,0) gives 0xFF040000 and (0,1) gives 0xFF000400, and sizes up to 64 keep the two
        // fields from overlapping.
        for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) img.setRGB(x, y, 0xFF000000 | x << 18 | y << 10);
        return img;
    }

    private static void openChat() {
        // The key press is followed by a tick so the chat screen is open before any click lands.
        send("!key t");
        send("!tick");
    }

    @Test
    void chatScreenShowsTheFavoritesButtonThatOpensThePanel() {
        openChat();
        List<String> screen = send("!screen");
        assertTrue(screen.contains("[text] 收藏图片 @606,336"), screen::toString);
        // The button label carries no count in parentheses.
        assertFalse(screen.stream().anyMatch(l -> l.contains("收藏图片（")), screen::toString);
        send("!clickat 610 340");
        expect("!screen", "还没有收藏");
        // Escape closes the panel first (the chat stays open), then the chat.
        send("!esc");
        screen = send("!screen");
        assertTrue(screen.get(0).contains("ChatScreen") && screen.stream().noneMatch(l -> l.contains("收藏图片（")), screen::toString);
        expect("!esc", "[screen] closed");
    }

    @Test
    void aChatImageThumbnailDrawsAndADoubleClickZoomsIt() throws Exception {
        BufferedImage img = image(64, 32);
        // The clipboard holds the image, which /chatimg sends; the reply names its size, 64x32.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new Transferable() {
            @Override public DataFlavor[] getTransferDataFlavors() { return new DataFlavor[] {DataFlavor.imageFlavor}; }
            @Override public boolean isDataFlavorSupported(DataFlavor f) { return DataFlavor.imageFlavor.equals(f); }
            @Override public Object getTransferData(DataFlavor f) { return img; }
        }, null);
        expect("/chatimg", "已发送图片 64x32");
        send("!tick 2");
        // The chat's render, with ChatComponentRenderMixin: the image's texture, drawn whole.
        List<String> blits = new ArrayList<>();
        // Records each m_280163_ call as its texture and width x height, and draws nothing.
        GuiGraphics g = new GuiGraphics() {
            @Override public void m_280163_(ResourceLocation t, int x, int y, float u, float v, int w, int h, int tw, int th) {
                blits.add(t + " " + w + "x" + h);
            }
        };
        // Renders the chat component straight into the recording graphics.
        MC.f_91065_.m_93076_().m_280165_(g, MC.f_91065_.m_93079_(), 0, 0);
        ResourceLocation texture = ChatImageClientState.textureLocation(1);
        assertNotNull(texture);
        // Exactly one call, for image 1's texture at its full 64x32.
        assertEquals(List.of(texture + " 64x32"), blits);
        // The thumbnail is 96x48 at x 4..100, its bottom one line above the tag line (y 263..311).
        openChat();
        // A single click on the thumbnail opens nothing; the second click at the same spot opens
        // the zoom screen.
        assertFalse(send("!clickat 50 290").stream().anyMatch(l -> l.contains("ZoomImageScreen")), "one click");
        expect("!clickat 50 290", "open ZoomImageScreen");
        send("!esc");
        openChat();
        send("!clickat 300 290");
        // Two clicks at x 300, outside the thumbnail's 4..100, open nothing.
        assertFalse(send("!clickat 300 290").stream().anyMatch(l -> l.contains("ZoomImageScreen")), "beside the image");
        send("!esc");
    }

    @Test
    void aSkinFromThePanelGivesThePlayersTextureAndModel() throws Exception {
        AbstractClientPlayer dev = MC.f_91074_;
        // Before the change the skin comes from the default minecraft namespace.
        assertEquals("minecraft", dev.m_108560_().m_135827_());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image(64, 64), "png", png);
        try (MojangProfiles host = MojangProfiles.start()) {
            // A 64x64 PNG is served by MojangProfiles, and its URL is typed into the panel below.
            String url = host.addTexture("b10skin", png.toByteArray());
            send("/skin");
            send("!tick");
            send("!click 1");
            expect("!screen", "细臂 (Alex)");
            send("!click 0");
            send("!type " + url);
            expect("!click 2", "皮肤已应用");
            // The skin loads asynchronously. This polls up to 100 times, 50 ms apart (about 5 s),
            // with a tick each time, until the texture leaves the minecraft namespace.
            for (int i = 0; i < 100 && dev.m_108560_().m_135827_().equals("minecraft"); i++) {
                Thread.sleep(50);
                send("!tick");
            }
        }
        // The applied texture is bravirix:skin/ followed by the player's UUID with its dashes
        // removed.
        assertEquals(new ResourceLocation("bravirix", "skin/" + dev.m_20148_().toString().replace("-", "")), dev.m_108560_());
        // The slim model follows from the Alex option picked earlier.
        assertEquals("slim", dev.m_108564_());
        assertTrue(dev.m_108559_());
        send("!esc");
    }

    @Test
    void aDownedPlayerIsSeenCrawling() {
        send("!op 2");
        send("/menu downed");
        send("!tick");
        // An operator turns on the downed rule from its menu before anyone is hurt.
        expect("!click 0", "规则配置已更新");
        send("!esc");
        send("!join Bob");
        send("!tick");
        AbstractClientPlayer bob = (AbstractClientPlayer) MC.f_91073_.m_6907_().stream()
                .filter(p -> p.m_36316_().getName().equals("Bob")).findFirst().orElseThrow();
        assertFalse(bob.m_6067_());
        // 30 damage downs Bob. After a tick, the client's view of Bob reports m_6067_ true, while
        // the local player's stays false.
        expect("!hurt Bob 30", "Bob 倒下了");
        send("!tick");
        assertTrue(bob.m_6067_());
        assertFalse(MC.f_91074_.m_6067_());
    }

    @Test
    void theTitleSplashIsTheChosenSubtitle() {
        // Leaving the world shows the TitleScreen, whose splash must be the chosen subtitle, one
        // of the configured presets.
        send("!leave Dev");
        TitleScreen title = (TitleScreen) MC.f_91080_;
        String subtitle = SubtitleHolder.current();
        assertTrue(PersonalizationConfig.get().subtitlePresets().contains(subtitle), subtitle);
        assertEquals(subtitle, title.standin$splash().standin$text());
        expect("!screen", "[text] " + subtitle + " @");
        // Rejoining restores the in-game state for the tests that follow.
        send("!join Dev");
    }

    @Test
    void withoutAnImeSignsAndBooksTypeAsUsual() {
        // The rest only holds without an IME, so that is asserted first.
        assertFalse(ImeNative.isAvailable());
        BookEditScreen book = new BookEditScreen(MC.f_91074_, new ItemStack(Items.f_42614_), InteractionHand.MAIN_HAND);
        MC.m_91152_(book);
        // A space and a tilde arrive verbatim on the book's single page.
        send("!type ab c~");
        assertEquals(List.of("ab c~"), book.standin$pages());
        AbstractSignEditScreen sign = new AbstractSignEditScreen(Component.m_237113_("sign")) {};
        MC.m_91152_(sign);
        send("!type Hi 1");
        // The sign has four lines; the typed text fills the first and the rest stay empty.
        assertEquals(List.of("Hi 1", "", "", ""), sign.standin$lines());
        send("!esc");
    }
}
