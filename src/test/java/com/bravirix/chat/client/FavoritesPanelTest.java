/*
 * Drives the chat favourites panel end to end. A broken file and a PNG are uploaded, and the test
 * checks what lands in xq_favorites and its index.json. A favourite is sent as a chat marker, the
 * viewer or the panel is opened from that marker with a left or right click, and the favourite is
 * deleted. A second test uploads a two-frame GIF and watches its chat texture change colour. The
 * click constants are positions on the 640x360 chat screen, so they must follow any change to the
 * panel's layout.
 */
package com.bravirix.chat.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.loading.FMLPaths;
import org.junit.jupiter.api.Test;
import standin.ConsoleTest;

/** The favorites panel in the chat screen: upload an image, send it, see and click it in chat, delete it. */
class FavoritesPanelTest extends ConsoleTest {
    // Where the panel draws on the 640x360 chat screen.
    private static final String BUTTON = "!clickat 615 339", UPLOAD = "!clickat 215 247", FIRST_CELL = "!clickat 220 124",
            FIRST_DELETE = "!clickat 251 100";

    @Test
    void uploadsSendsAndDeletesAFavorite() throws Exception {
        // The game directory holds both the source files and the saved favourites.
        Path game = FMLPaths.GAMEDIR.get(), saved = game.resolve("xq_favorites");
        Path png = game.resolve("cat.png"), broken = game.resolve("broken.png");
        // A blank 40x20 PNG.
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", png.toFile());
        // Text under a .png name, so it must be refused by its content.
        Files.writeString(broken, "not an image");
        send("!key t");
        send("!tick");
        send(BUTTON);
        expect("!screen", "还没有收藏");

        send(UPLOAD);
        expect("!pick " + broken, "无法解析该图片文件");
        // A failed upload leaves no copy behind.
        assertFalse(Files.exists(saved.resolve("broken.png")));
        send(UPLOAD);
        expect("!pick " + png, "[actionbar] 已收藏图片");
        assertTrue(Files.exists(saved.resolve("cat.png")));
        // The index records the saved file by name.
        assertTrue(Files.readString(saved.resolve("index.json")).contains("\"file\": \"cat.png\""));
        // The delete mark at 250,98 shows that the first cell now exists.
        expect("!screen", "[text] x @250,98");

        expect(FIRST_CELL, "[chat] <Dev> [图片:cat.png]");
        // Clicking a cell sends the marker and closes the panel.
        assertFalse(FavoritesPanel.isOpen(), "sending closes the panel");
        // In chat the marker line shows the image: a left click on it opens the viewer, a right click the panel.
        send("!key t");
        send("!tick");
        expect("!clickat 60 290", "open FavoriteImageViewerScreen");
        // The same click again closes the viewer.
        expect("!clickat 60 290", "[screen] closed");
        send("!key t");
        send("!tick");
        send("!clickat 300 290"); // beside it: nothing
        assertFalse(FavoritesPanel.isOpen());
        // The trailing 1 makes this the right click that opens the panel.
        send("!clickat 60 290 1");
        assertTrue(FavoritesPanel.isOpen());
        send(FIRST_DELETE);
        assertEquals(0, FavoritesManager.list().size());
        assertFalse(Files.exists(saved.resolve("cat.png")));
        // Deleting the last favourite leaves an empty JSON array in the index.
        assertEquals("[]", Files.readString(saved.resolve("index.json")).strip());
        send("!esc");
        // The first Escape closes the panel and the second closes the chat.
        send("!esc");
    }

    @Test
    void aGifFavoritePlaysInChat() throws Exception {
        Path gif = FMLPaths.GAMEDIR.get().resolve("anim.gif");
        // Uses the first GIF writer ImageIO offers.
        ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(gif.toFile())) {
            writer.setOutput(out);
            writer.prepareWriteSequence(null);
            for (Color c : new Color[] {Color.RED, Color.BLUE}) {
                BufferedImage frame = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
                Graphics g = frame.getGraphics();
                g.setColor(c);
                g.fillRect(0, 0, 8, 8);
                writer.writeToSequence(new IIOImage(frame, null, null), null); // no delay given: 20 ms a frame
            }
            writer.endWriteSequence();
        }
        send("!key t");
        send("!tick");
        send(BUTTON);
        send(UPLOAD);
        send("!pick " + gif);
        expect(FIRST_CELL, "[chat] <Dev> [图片:anim.gif]");
        ResourceLocation texture = FavoritesManager.find("anim.gif").texture;
        Set<Integer> colours = new HashSet<>();
        // Up to 100 ticks, 15 ms apart, stopping once both colours have been seen.
        for (int i = 0; i < 100 && colours.size() < 2; i++) {
            send("!tick"); // a frame: the chat draws the image and moves its animation on
            // Samples pixel (4,4) of the texture, but only while it is a DynamicTexture.
            if (Minecraft.m_91087_().m_91097_().m_118506_(texture) instanceof DynamicTexture t) colours.add(t.m_117991_().m_84985_(4, 4));
            Thread.sleep(15);
        }
        assertEquals(Set.of(0xFF0000FF, 0xFFFF0000), colours); // red, then blue (ABGR)
        send("!esc");
    }
}
