/*
 * Tests the skin panel and the skin commands against profiles and textures registered on
 * Game.mojang. png builds one-colour skins, so the result can be checked by reading a single
 * pixel. skin() returns that pixel from the client's ClientSkinStore texture, or -1 when the
 * player has none. Lookups and downloads run in the background, so every check goes through await,
 * which ticks until the colour matches. Sources covered are presets, premium names, URLs, local
 * files, the file dialog and reset, plus syncing to other clients at login.
 */
package com.bravirix.skin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravirix.skin.client.ClientSkinStore;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.loading.FMLPaths;
import org.junit.jupiter.api.Test;
import standin.ConsoleTest;
import standin.Game;
import standin.Host;

class SkinTest extends ConsoleTest {
    /** A 64x64 PNG of one colour (0xRRGGBB). */
    private static byte[] png(int rgb) throws IOException {
        // The alpha bits are set to 0xFF, so every pixel is opaque and exactly the given colour.
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, 0xFF000000 | rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The colour (0xRRGGBB) of the player's skin texture on the client, or -1 when it has none. */
    private static int skin(UUID id) {
        ResourceLocation location = ClientSkinStore.getLocation(id);
        // -1 cannot be any 0xRRGGBB value, so it marks "no skin" unambiguously.
        if (location == null) return -1;
        int abgr = ((DynamicTexture) Minecraft.m_91087_().m_91097_().m_118506_(location)).m_117991_().m_84985_(0, 0);
        // The pixel comes back with red in the low byte and blue in bits 16–23, so those two bytes
        // are swapped. Opaque red reads as 0xFF0000FF: its low byte FF moves to bits 16–23, green
        // (00) stays, and bits 16–23 (00) move to the low byte, giving 0xFF0000.
        return (abgr & 0xFF) << 16 | (abgr & 0xFF00) | (abgr >> 16 & 0xFF);
    }

    /** Ticks until the check holds (background lookups and downloads), at most 5 s. */
    private static void await(BooleanSupplier check) throws InterruptedException {
        // 200 rounds of 25 ms is 5 s of sleep, plus the time taken by each tick.
        for (int i = 0; i < 200 && !check.getAsBoolean(); i++) {
            Thread.sleep(25);
            send("!tick");
        }
        // Checked once more after the loop, so running out of rounds fails the test.
        assertTrue(check.getAsBoolean());
    }

    private static UUID dev() {
        return Host.localServerPlayer.m_20148_();
    }

    @Test
    void panelAppliesAPresetANameAUrlAndReset() throws Exception {
        String red = Game.mojang.addTexture("red", png(0xFF0000));
        Files.createDirectories(FMLPaths.GAMEDIR.get().resolve("config"));
        // The presets file is written before /skin opens, and the panel lists its preset "Red" as
        // button 0.
        Files.writeString(FMLPaths.GAMEDIR.get().resolve("config/bravirix-skin-presets.json"),
                "{\"presets\":[{\"name\":\"Red\",\"source\":\"" + red + "\",\"model\":\"slim\"}]}");
        expect("/skin", "[screen] open SkinSelectScreen: 皮肤面板");
        expect("!screen", "[widget] 0 Button \"Red\"");
        expect("!click Red", "皮肤已应用");
        await(() -> skin(dev()) == 0xFF0000);
        // The preset's model, slim, is applied along with its texture.
        assertEquals("slim", ClientSkinStore.getModel(dev()));

        // A name is looked up on the (stand-in) profile service; the panel's model wins over the profile's.
        Game.mojang.add("Notch", UUID.randomUUID(), Game.mojang.addTexture("blue", png(0x0000FF)), "slim");
        send("!click 正版 ID 或 URL");
        send("!type Notch");
        send("!click 应用");
        await(() -> skin(dev()) == 0x0000FF);
        // Notch's profile says slim, but the panel's model setting, default at this point, is what
        // gets stored.
        assertEquals("default", ClientSkinStore.getModel(dev()));
        assertTrue(console.output().stream().anyMatch(l -> l.contains("已应用正版玩家 Notch 的皮肤")));

        send("/skin");
        // The model button is clicked before applying, and the URL skin then comes out slim.
        send("!click 粗臂");
        send("!click 正版 ID 或 URL");
        send("!type " + Game.mojang.addTexture("green", png(0x00FF00)));
        expect("!click 应用", "皮肤已应用");
        await(() -> skin(dev()) == 0x00FF00);
        assertEquals("slim", ClientSkinStore.getModel(dev()));

        send("/skin");
        expect("!click 恢复原版皮肤", "已恢复原本皮肤");
        await(() -> skin(dev()) == -1);
        assertEquals("", SkinService.getUrl(Host.localServerPlayer));
    }

    @Test
    void emptyOrUnreadableSourcesGetTheirErrors() throws Exception {
        send("/skin");
        // Applying with an empty field gives the prompt for a name or URL.
        expect("!click 应用", "请输入正版 ID 或皮肤 URL");
        send("!click 正版 ID 或 URL");
        send("!type ftp://host/skin.png");
        // An ftp source is refused, because only a name or an http(s) URL is accepted.
        expect("!click 应用", "无法识别的皮肤来源：ftp://host/skin.png（请输入正版 ID 或 http(s) 皮肤 URL）");
        send("/skin");
        send("!click 正版 ID 或 URL");
        send("!type Nobody");
        send("!click 应用");
        // The name lookup runs in the background, so the not-found message is awaited rather than
        // expected at once.
        await(() -> console.output().stream().anyMatch(l -> l.contains("未找到正版玩家 Nobody 的皮肤")));
        // A zero-byte file gives the empty-file error, and the same path with "x" appended does
        // not exist.
        Path empty = Files.createFile(FMLPaths.GAMEDIR.get().resolve("empty.png"));
        send("/skin");
        send("!click 皮肤 PNG 完整路径");
        send("!type " + empty);
        expect("!click 按路径上传", "文件为空");
        send("/skin");
        send("!click 皮肤 PNG 完整路径");
        send("!type " + empty + "x");
        expect("!click 按路径上传", "文件不存在：" + empty + "x");
        // None of these failures left Dev with a skin.
        assertNull(ClientSkinStore.getLocation(dev()));
    }

    @Test
    void uploadReachesEveryClientAndLoginSyncsEveryonesSkin() throws Exception {
        Path file = Files.write(FMLPaths.GAMEDIR.get().resolve("skin.png"), png(0xFFFF00));
        send("/skin");
        send("!click 粗臂");
        send("!click 皮肤 PNG 完整路径");
        send("!type " + file);
        expect("!click 按路径上传", "已上传本机皮肤，正在应用...");
        await(() -> skin(dev()) == 0xFFFF00);
        assertEquals("slim", ClientSkinStore.getModel(dev()));
        // The upload is stored on the server by player, which lets later logins send it again.
        assertTrue(SkinUploadStore.has(dev()));

        // Bob's own (premium) skin is looked up at his login and sent to every client.
        Game.mojang.add("Bob", UUID.randomUUID(), Game.mojang.addTexture("cyan", png(0x00FFFF)), "slim");
        send("!join Bob");
        UUID bob = Host.player("Bob").m_20148_();
        await(() -> skin(bob) == 0x00FFFF);

        // Logging out clears the client's skins; logging back in brings Bob's and the player's own upload.
        send("!leave Dev");
        assertEquals(-1, skin(bob));
        send("!join Dev");
        await(() -> skin(bob) == 0x00FFFF && skin(dev()) == 0xFFFF00);
        assertEquals("slim", ClientSkinStore.getModel(bob));

        // A URL skin is sent at login too.
        send("/skin");
        send("!click 正版 ID 或 URL");
        send("!type " + Game.mojang.addTexture("white", png(0xFFFFFF)));
        send("!click 应用");
        await(() -> skin(dev()) == 0xFFFFFF);
        send("!leave Dev");
        send("!join Dev");
        // After leaving and joining again, the URL skin returns, so it is sent at login like an
        // upload.
        await(() -> skin(dev()) == 0xFFFFFF);
    }

    @Test
    void skinrestClearsTheSkinAndTheFileDialogUploadsOne() throws Exception {
        send("/skin");
        send("!click 正版 ID 或 URL");
        send("!type " + Game.mojang.addTexture("gray", png(0x808080)));
        send("!click 应用");
        await(() -> skin(dev()) == 0x808080);
        // /skinrest clears the applied skin, just as the panel's reset does.
        expect("/skinrest", "已恢复原本皮肤");
        await(() -> skin(dev()) == -1);

        // The panel's file dialog picks a PNG.
        Path file = Files.write(FMLPaths.GAMEDIR.get().resolve("pick.png"), png(0xFF00FF));
        send("/skin");
        send("!click 本地上传 PNG");
        // "!pick" answers the file dialog the panel opened, and the chosen PNG is uploaded like a
        // typed path.
        expect("!pick " + file, "已上传本机皮肤，正在应用...");
        await(() -> skin(dev()) == 0xFF00FF);
    }
}
