// Stand-in for Minecraft's net.minecraft.client.KeyboardHandler: clipboard and key input.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;

public class KeyboardHandler {
    private final Minecraft minecraft;
    /** Used when AWT has no system clipboard (headless, no display). */
    private String memoryClipboard = "";

    public KeyboardHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** setClipboard: the system clipboard through AWT when it works, else an in-memory one. */
    public void m_90911_(String text) {
        memoryClipboard = text;
        try {
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text), null);
        } catch (Throwable ignored) {
            // no display: the in-memory clipboard holds it
        }
    }

    /** getClipboard */
    public String m_90876_() {
        try {
            Object v = Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
            if (v instanceof String s) return s;
        } catch (Throwable ignored) {
            // fall back to the in-memory clipboard
        }
        return memoryClipboard;
    }

    /**
     * Host hook for a key event (GLFW key, scancode, action 0 release / 1 press / 2 repeat, modifiers), as
     * keyPress does: the open screen gets keyPressed/keyReleased, otherwise the key mappings are set and
     * clicked (Esc in a world opens the pause menu); then Forge's InputEvent.Key is posted.
     */
    public void standin$keyPress(int key, int scanCode, int action, int modifiers) {
        InputConstants.standin$setDown(key, action != 0);
        Screen screen = minecraft.f_91080_;
        if (screen != null) {
            if (action == 0) screen.m_7920_(key, scanCode, modifiers);
            else screen.m_7933_(key, scanCode, modifiers);
        } else if (key == InputConstants.KEY_ESCAPE && action == 1 && minecraft.f_91073_ != null) {
            minecraft.m_91152_(new PauseScreen());
        } else {
            InputConstants.Key k = InputConstants.m_84827_(key, scanCode);
            if (action == 0) {
                KeyMapping.m_90837_(k, false);
            } else {
                KeyMapping.m_90837_(k, true);
                KeyMapping.m_90835_(k);
            }
        }
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(key, scanCode, action, modifiers));
    }

    /** Host hook for a typed character (charTyped): goes to the open screen. */
    public void standin$charTyped(int codePoint, int modifiers) {
        Screen screen = minecraft.f_91080_;
        if (screen == null) return;
        if (Character.isBmpCodePoint(codePoint)) {
            screen.m_5534_((char) codePoint, modifiers);
        } else {
            for (char c : Character.toChars(codePoint)) screen.m_5534_(c, modifiers);
        }
    }
}
