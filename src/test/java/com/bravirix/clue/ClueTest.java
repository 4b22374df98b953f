package com.bravirix.clue;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravirix.item.ModItems;
import com.bravirix.network.NetworkHandler;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.NativeImage;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import javax.imageio.ImageIO;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.fml.loading.FMLPaths;
import org.junit.jupiter.api.Test;
import standin.ConsoleTest;
import standin.Host;

/** The clue editor (layers, undo, redo, save), the clue item it makes, its view and the images sent at login. */
class ClueTest extends ConsoleTest {
    @Test
    void theEditorMakesAClueItemWithItsImageNameAndLore() throws Exception {
        Path png = FMLPaths.GAMEDIR.get().resolve("layer.png");
        BufferedImage blue = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
        Graphics g = blue.getGraphics();
        g.setColor(Color.BLUE);
        g.fillRect(0, 0, 40, 20);
        ImageIO.write(blue, "png", png.toFile());

        send("!give bravirix:clue_editor");
        expect("!use", "open ClueEditorScreen");
        int[] emptyPreview = preview();
        send("!click 文字");
        expect("!screen", "图层 1 层");
        // A double click on the text layer opens its inline box; what is typed there is the layer's text on Enter.
        send("!clickat 230 168");
        send("!clickat 230 168");
        send("!type XY");
        send("!key enter");
        expect("!screen", "EditBox \"内容\" (465,58 167x14) active value=\"新文字XY\"");
        send("!click 图片");
        send("!pick " + png);
        expect("!screen", "图层 2 层");
        send("!click ↶");
        expect("!screen", "图层 1 层");
        send("!click ↷");
        expect("!screen", "图层 2 层");
        assertFalse(Arrays.equals(emptyPreview, preview()), "the preview follows the document");
        send("!click 物品");
        for (String[] field : new String[][] {{"名称", "密信"}, {"lore行", "第一行"}}) {
            send("!click " + field[0]);
            send("!key a ctrl");
            send("!type " + field[1]);
        }
        // A second lore line with the archive mark: the save drops it.
        send("!click ＋行");
        send("!click 30");
        send("!type 企划组留档 #1");
        expect("!click 保存成品", "[chat] 线索已生成，请查看背包");

        ItemStack clue = Host.localServerPlayer.m_150109_().m_8020_(1);
        assertEquals(ModItems.CLUE_ITEM.get(), clue.m_41720_());
        assertEquals("密信", clue.m_41786_().getString());
        CompoundTag display = clue.m_41737_("display");
        assertTrue(display.m_128437_("Lore", 8).m_128778_(0).contains("第一行"), display::toString);
        assertEquals(1, display.m_128437_("Lore", 8).size(), display::toString);
        // The default glint and enchant chip; a tooltip line with the archive mark is never shown.
        assertTrue(clue.m_41790_());
        display.m_128437_("Lore", 8).add(StringTag.m_129297_("{\"text\":\"企划组留档\"}"));
        List<String> tip = clue.m_41651_(Host.localServerPlayer, TooltipFlag.f_256752_).stream().map(Component::getString).toList();
        assertEquals(List.of("密信", "经验修补", "第一行"), tip);
        // The server keeps the composed image (the picked layer is in it); this client shows it.
        String hash = ClueItem.hashOf(clue);
        String stored = JsonParser.parseString(Files.readString(FMLPaths.GAMEDIR.get().resolve("saves/world/bravirix/clue_images.json")))
                .getAsJsonObject().get(hash).getAsString();
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(stored)));
        assertEquals(512, image.getWidth());
        boolean hasBlue = false;
        for (int x = 0; x < 512 && !hasBlue; x++) for (int y = 0; y < 512; y++) hasBlue |= (image.getRGB(x, y) & 0xFFFFFF) == 0x0000FF;
        assertTrue(hasBlue, "the image layer is in the clue");
        assertArrayEquals(new int[] {512, 512}, ClueImageClientState.getSize(hash));

        send("!esc");
        send("!key 2");
        send("!tick");
        expect("!use", "open ClueViewScreen");
        assertTrue(send("!screen").stream().noneMatch(l -> l.contains("图片加载中")));
        send("!esc");

        // A new session starts with no images; the server sends its clue images at login.
        send("!leave Dev");
        assertNull(ClueImageClientState.getTexture(hash));
        send("!join Dev");
        send("!tick");
        assertArrayEquals(new int[] {512, 512}, ClueImageClientState.getSize(hash));
    }

    /** The editor's preview texture after a frame (it recomposes at most every 300 ms). */
    private static int[] preview() throws InterruptedException {
        Thread.sleep(350);
        send("!tick");
        ResourceLocation id = new ResourceLocation("bravirix", "clue/preview");
        NativeImage image = ((DynamicTexture) Minecraft.m_91087_().m_91097_().m_118506_(id)).m_117991_();
        int[] pixels = new int[image.m_84982_() * image.m_85084_()];
        for (int i = 0; i < pixels.length; i++) pixels[i] = image.m_84985_(i % image.m_84982_(), i / image.m_84982_());
        return pixels;
    }

    @Test
    void aClueIsMadeOnlyFromAStoredImage() {
        NetworkHandler.sendToServer(new CraftCluePacket("0".repeat(64), "x", List.of(), false, List.of()));
        expect("!tick", "线索图片尚未入库，合成中止");
    }
}
