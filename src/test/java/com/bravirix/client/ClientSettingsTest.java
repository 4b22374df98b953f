/*
 * Drives the client's settings screens through console commands and checks their effects on disk
 * and in the game. The font test goes from the title screen through the language screen to the
 * custom font screen, applies a typed font path, checks the copy saved under the game directory,
 * resets it and then applies a file picked through the dialog. The personalization test adds a
 * subtitle preset and deletes the first row, reading the JSON array the screen writes after each
 * step. The key test advances ticks and watches the chat for the conflict warning.
 */
package com.bravirix.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravirix.panel.client.ModKeyMappings;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.InputConstants;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.minecraftforge.fml.loading.FMLPaths;
import org.junit.jupiter.api.Test;
import standin.ConsoleTest;

/** The client's own settings: the custom font screen, the personalization screen and the key-conflict warning. */
class ClientSettingsTest extends ConsoleTest {
    /**
     * A font path on the machine running the tests; the dialog step takes the mono face from the
     * same directory, so both files must exist there.
     */
    private static final String FONT = "/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf";

    /**
     * Leaving the world brings up the title screen, and the check makes sure it is showing before
     * any menu is clicked.
     */
    private static void toTitleScreen() {
        send("!leave Dev");
        expect("!screen", "TitleScreen");
    }

    @Test
    void customFontIsAppliedFromAPickedFileAndReset() throws Exception {
        Path saved = FMLPaths.GAMEDIR.get().resolve("config/bravirix/custom_font.ttf");
        toTitleScreen();
        send("!click narrator.button.language");
        expect("!click 自定义字体...", "open CustomFontScreen");
        // A typed path.
        send("!click 粘贴字体路径");
        send("!type " + FONT);
        send("!click 应用字体");
        // Applying copies the font into config/bravirix/custom_font.ttf, and resetting deletes
        // that copy again.
        assertTrue(Files.exists(saved));
        send("!click narrator.button.language");
        send("!click 自定义字体...");
        expect("!screen", "当前：自定义字体已启用");
        expect("!screen", "fontSet=OK providers=1");
        send("!click 恢复默认字体");
        assertFalse(Files.exists(saved));
        send("!click narrator.button.language");
        send("!click 自定义字体...");
        expect("!screen", "当前：默认字体");

        // The file dialog.
        send("!click 选择字体文件...");
        send("!pick " + Path.of(FONT).resolveSibling("DejaVuSansMono.ttf"));
        // Equal sizes show that the picked file's bytes replaced the saved copy.
        assertEquals(Files.size(Path.of(FONT).resolveSibling("DejaVuSansMono.ttf")), Files.size(saved));
        // Rejoining as Dev leaves the client in game for the tests that follow.
        send("!join Dev");
    }

    @Test
    void personalizationAddsAndDeletesSubtitles() throws Exception {
        Path config = FMLPaths.GAMEDIR.get().resolve("config/bravirix-personalization.json");
        toTitleScreen();
        send("!click Options...");
        expect("!click 个性化", "open PersonalizationScreen");
        send("!click 输入");
        send("!type 今晚有雾");
        send("!click 添加");
        // The preset file is a JSON array of strings, and a new entry is added at its end.
        JsonArray presets = JsonParser.parseString(Files.readString(config)).getAsJsonArray();
        assertEquals("今晚有雾", presets.get(presets.size() - 1).getAsString());
        String first = presets.get(0).getAsString();
        // The first row's delete button.
        expect("!screen", "1. " + first);
        send("!click 7");
        // The second read shows the first entry gone and the next one moved up to row 1.
        presets = JsonParser.parseString(Files.readString(config)).getAsJsonArray();
        assertFalse(presets.toString().contains("\"" + first + "\""));
        expect("!screen", "1. " + presets.get(0).getAsString());
        send("!join Dev");
    }

    @Test
    void aSharedKeyIsReportedOncePerConflict() {
        String warning = "[chat] [按键冲突] 「Rescue」与 Swap Item With Offhand 共用按键 [F]，请到 设置-控制 中修改。";
        // Rescue's default F is also the offhand key; the unbound panel key clashes with nothing.
        List<String> out = send("!tick 20");
        assertTrue(out.contains(warning), out::toString);
        // While the clash stands, 40 more ticks bring no second warning, so each conflict is
        // reported once.
        assertFalse(send("!tick 40").stream().anyMatch(l -> l.contains("按键冲突")));
        ModKeyMappings.RESCUE.m_90848_(InputConstants.m_84851_("key.keyboard.g"));
        assertFalse(send("!tick 20").stream().anyMatch(l -> l.contains("按键冲突")));
        ModKeyMappings.RESCUE.m_90848_(InputConstants.m_84851_("key.keyboard.f"));
        // After the key.keyboard.g call clears the clash, the key.keyboard.f call brings it back
        // and the warning is printed anew.
        assertTrue(send("!tick 20").contains(warning));
    }
}
