// Stand-in for Minecraft's net.minecraft.client.gui.screens.ChatScreen: the chat input line; Enter sends chat, or a command when it starts with '/'.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;
import org.apache.commons.lang3.StringUtils;

public class ChatScreen extends Screen {
    private String historyBuffer = "";
    private int historyPos = -1;
    /** input */
    protected EditBox f_95573_;
    private String initial;

    public ChatScreen(String initial) {
        super(Component.m_237115_("chat_screen.title"));
        this.initial = initial;
    }

    /**
     * Unlike vanilla, no command suggestions are created and no responder is set on the box, so
     * typing gives no suggestions or argument hints and Tab does nothing special.
     */
    @Override protected void m_7856_() {
        historyPos = f_96541_.f_91065_.m_93076_().m_93797_().size();
        f_95573_ = new EditBox(f_96547_, 4, f_96544_ - 12, f_96543_ - 4, 12, Component.m_237115_("chat.editBox"));
        f_95573_.m_94199_(256);
        f_95573_.m_94182_(false);
        f_95573_.m_94144_(initial);
        m_7787_(f_95573_);
        m_7522_(f_95573_);
    }

    @Override public void m_6574_(Minecraft minecraft, int width, int height) {
        String value = f_95573_.m_94155_();
        m_6575_(minecraft, width, height);
        f_95573_.m_94144_(value);
    }

    @Override public void m_7861_() { f_96541_.f_91065_.m_93076_().m_93820_(); }

    @Override public void m_86600_() { f_95573_.m_94120_(); }

    @Override public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (super.m_7933_(keyCode, scanCode, modifiers)) return true;
        if (keyCode == 256) {
            f_96541_.m_91152_(null);
            return true;
        }
        if (keyCode == 257 || keyCode == 335) {
            if (m_241797_(f_95573_.m_94155_(), true)) f_96541_.m_91152_(null);
            return true;
        }
        ChatComponent chat = f_96541_.f_91065_.m_93076_();
        switch (keyCode) {
            case 265: moveInHistory(-1); return true;
            case 264: moveInHistory(1); return true;
            case 266: chat.m_205360_(chat.m_93816_() - 1); return true;
            case 267: chat.m_205360_(-chat.m_93816_() + 1); return true;
            default: return false;
        }
    }

    @Override public boolean m_6050_(double mouseX, double mouseY, double delta) {
        delta = Math.max(-1.0, Math.min(1.0, delta));
        if (!m_96638_()) delta *= 7.0;
        f_96541_.f_91065_.m_93076_().m_205360_((int) delta);
        return true;
    }

    /**
     * Clicks on chat message text are not handled here, unlike vanilla, which checks for them
     * before passing the click to the input box.
     */
    @Override public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (f_95573_.m_6375_(mouseX, mouseY, button)) return true;
        return super.m_6375_(mouseX, mouseY, button);
    }

    private void moveInHistory(int dir) {
        java.util.List<String> history = f_96541_.f_91065_.m_93076_().m_93797_();
        int pos = Math.max(0, Math.min(history.size(), historyPos + dir));
        if (pos == historyPos) return;
        if (pos == history.size()) {
            historyPos = history.size();
            f_95573_.m_94144_(historyBuffer);
        } else {
            if (historyPos == history.size()) historyBuffer = f_95573_.m_94155_();
            f_95573_.m_94144_(history.get(pos));
            historyPos = pos;
        }
    }

    @Override public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280509_(2, f_96544_ - 14, f_96543_ - 2, f_96544_ - 2, 0x80000000);
        f_95573_.m_88315_(graphics, mouseX, mouseY, partialTick);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override public boolean m_7043_() { return false; }

    /** handleChatInput: sends the normalized text as a command (leading '/') or as chat; true when the screen should close */
    public boolean m_241797_(String message, boolean addToRecentChat) {
        message = normalizeChatMessage(message);
        if (message.isEmpty()) return true;
        if (addToRecentChat) f_96541_.f_91065_.m_93076_().m_93783_(message);
        if (message.startsWith("/")) f_96541_.f_91074_.f_108617_.m_246623_(message.substring(1));
        else f_96541_.f_91074_.f_108617_.m_246175_(message);
        return true;
    }

    /** normalizeChatMessage: trimmed, inner whitespace collapsed, at most 256 characters */
    private String normalizeChatMessage(String message) {
        String s = StringUtils.normalizeSpace(message.trim());
        return s.length() > 256 ? s.substring(0, 256) : s;
    }
}
