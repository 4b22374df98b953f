package com.bravirix.chatimg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravirix.chatimg.client.ChatImageClientState;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.image.BufferedImage;
import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.Test;
import standin.ConsoleTest;
import standin.Net;

/** /chatimg: the clipboard's image goes to every player's chat; /chatimg list counts the images. */
class ChatImageCommandTest extends ConsoleTest {
    /** Puts an image on the system clipboard, as a player's copy would. */
    private static void copyImage(int w, int h) {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new Transferable() {
            @Override public DataFlavor[] getTransferDataFlavors() { return new DataFlavor[] {DataFlavor.imageFlavor}; }
            @Override public boolean isDataFlavorSupported(DataFlavor f) { return DataFlavor.imageFlavor.equals(f); }
            @Override public Object getTransferData(DataFlavor f) { return image; }
        }, null);
    }

    @Test
    void sendsTheClipboardImageToEveryClient() {
        send("!join Bob");
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("text"), null);
        expect("/chatimg", "剪贴板里没有图片");

        copyImage(64, 32);
        int forOthers = Net.dropped;
        expect("/chatimg", "已发送图片 64x32");
        // Bob's client gets the image's header and its data (Bob has no client here: encoded and counted).
        assertEquals(2, Net.dropped - forOthers);
        String line = Minecraft.m_91087_().f_91065_.m_93076_().standin$messages().get(0).standin$content().getString();
        assertTrue(line.startsWith("<Dev>\n") && line.endsWith("[XQIMG:1]"), line);
        assertEquals(64, ChatImageClientState.textureWidth(1));
        expect("/chatimg list", "本会话已缓存图片: 1 张");
        send("!leave Dev");
        send("!join Dev"); // a new session: the client holds no image
        expect("/chatimg list", "本会话已缓存图片: 0 张");

        copyImage(4097, 1);
        expect("/chatimg paste", "图片过大（4097x1）");
    }
}
