// Stand-in for Minecraft's net.minecraft.client.gui.screens.inventory.AbstractSignEditScreen: edits the four lines of a sign with typed characters and keys.
package net.minecraft.client.gui.screens.inventory;

import java.util.Arrays;
import java.util.List;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public abstract class AbstractSignEditScreen extends Screen {
    private static final int MAX_LINE_WIDTH = 90;
    private final String[] messages = {"", "", "", ""};
    private int line;

    /** The stand-in sign (no block entity): four empty lines. */
    public AbstractSignEditScreen(Component title) {
        super(title);
    }

    @Override protected void m_7856_() {
        m_142416_(Button.m_253074_(Component.m_237115_("gui.done"), b -> m_7379_())
                .m_252987_(f_96543_ / 2 - 100, f_96544_ / 4 + 144, 200, 20).m_253136_());
    }

    @Override public boolean m_5534_(char codePoint, int modifiers) {
        if (codePoint == '\u00a7' || codePoint < ' ' || codePoint == 127) return false;
        // Characters are only ever appended to the end of the current line, whereas the game's
        // sign editor inserts at a movable cursor and can replace a selection.
        String next = messages[line] + codePoint;
        if (f_96547_.m_92895_(next) <= MAX_LINE_WIDTH) messages[line] = next;
        return true;
    }

    @Override public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 265) {
            line = (line + 3) % 4;
            return true;
        }
        if (keyCode == 264 || keyCode == 257 || keyCode == 335) {
            line = (line + 1) % 4;
            return true;
        }
        if (keyCode == 259) {
            String s = messages[line];
            if (!s.isEmpty()) messages[line] = s.substring(0, s.length() - 1);
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 40, 0xFFFFFF);
        for (int i = 0; i < 4; i++) graphics.m_280137_(f_96547_, messages[i], f_96543_ / 2, 70 + i * 10, 0);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override public boolean m_7043_() { return false; }

    /** Host: the four lines. */
    public List<String> standin$lines() { return Arrays.asList(messages.clone()); }
}
