package com.bravirix.html.diy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import net.minecraftforge.fml.loading.FMLPaths;
import org.junit.jupiter.api.Test;
import standin.ConsoleTest;
import standin.Host;

/** /html edit: the editor page lists the player's pages and saves one through its cefQuery requests. */
class HtmlEditTest extends ConsoleTest {
    @Test
    void theEditorPageSavesAPage() throws Exception {
        // A page saved in an earlier session.
        HtmlDiyState.get(Host.server).put("Dev", "hall", "<p>old</p>", false);
        expect("/html edit", "open HtmlEditorScreen");
        // The page loaded is the mod's editor, which talks to the screen through cefQuery.
        String page = Files.readString(FMLPaths.GAMEDIR.get().resolve("bravirix_diy/diy_editor.html"));
        assertTrue(page.contains("window.cefQuery") && page.contains("action: \"save\""));
        expect("!cefquery {\"action\":\"list\"}", "[cef] success [{\"name\":\"hall\",\"html\":\"<p>old</p>\",\"transparent\":false}]");
        expect("!cefquery {\"action\":\"save\",\"name\":\"lobby\",\"html\":\"<p>hi</p>\",\"transparent\":true}", "界面 lobby 已保存");
        expect("!cefquery {\"action\":\"save\",\"name\":\" \",\"html\":\"x\",\"transparent\":false}", "界面名称不能为空且不超过 32 个字符");
        expect("!cefquery {\"action\":\"rename\"}", "[cef] failure 1 unknown action");
        expect("!cefquery {\"action\":\"close\"}", "[screen] closed");
        assertEquals(new HtmlDiyState.Page("<p>hi</p>", true), HtmlDiyState.get(Host.server).getPage("Dev", "lobby"));
        // Opened again, the editor lists the page saved since and closes its own browser.
        send("/html edit");
        expect("!cefquery {\"action\":\"list\"}", "\"name\":\"lobby\"");
        expect("!cefquery {\"action\":\"close\"}", "mcef: browser closed");
    }
}
