// Stand-in for Minecraft's net.minecraft.client.gui.components.ChatComponent: the chat lines (printed as [chat] when added), wrapped to the chat width, with scrolling and fading.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.GuiMessage;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import standin.Out;

public class ChatComponent {
    private static final int MAX_CHAT_HISTORY = 100;
    private static final Font FALLBACK_FONT = new Font(rl -> null, false);
    private final Minecraft minecraft;
    /** recentChat */
    private final List<String> recentChat = new ArrayList<>();
    /** allMessages */
    private final List<GuiMessage> f_93760_ = new ArrayList<>();
    /** trimmedMessages */
    private final List<GuiMessage.Line> f_93761_ = new ArrayList<>();
    /** chatScrollbarPos */
    private int f_93763_;
    /** newMessageSinceScroll */
    private boolean f_93764_;

    public ChatComponent(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    private Font font() { return minecraft != null && minecraft.f_91062_ != null ? minecraft.f_91062_ : FALLBACK_FONT; }

    private int guiTicks() { return minecraft != null && minecraft.f_91065_ != null ? minecraft.f_91065_.m_93079_() : 0; }

    /** render: the visible lines, bottom up from 40 pixels above the bottom; unfocused lines fade after 10 seconds */
    public void m_280165_(GuiGraphics graphics, int tickCount, int mouseX, int mouseY) {
        int count = f_93761_.size();
        // Minecraft draws nothing while the chat-visibility option hides chat. This stub reads no
        // options and always draws.
        if (count == 0) return;
        boolean focused = m_93818_();
        float scale = (float) m_93815_();
        int lineHeight = 9;
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_85841_(scale, scale, 1.0F);
        graphics.m_280168_().m_252880_(4.0F, 0.0F, 0.0F);
        int base = (int) Math.floor((graphics.m_280206_() - 40) / scale);
        for (int i = 0; i + f_93763_ < count && i < m_93816_(); i++) {
            GuiMessage.Line line = f_93761_.get(i + f_93763_);
            int age = tickCount - line.f_240350_();
            if (age >= 200 && !focused) continue;
            // Minecraft scales this alpha by the chat text-opacity option. Here the alpha is only
            // the fade factor, or full opacity while focused.
            double opacity = focused ? 1.0 : timeFactor(age);
            int alpha = (int) (255.0 * opacity);
            if (alpha <= 3) continue;
            int y = base - i * lineHeight;
            // Minecraft fills a translucent background box behind each line and may draw a
            // scrollbar. This stub draws only the text.
            graphics.m_280648_(font(), line.f_240339_(), 0, y - 8, 0xFFFFFF + (alpha << 24));
        }
        graphics.m_280168_().m_85849_();
    }

    private static double timeFactor(int age) {
        double d = Math.max(0.0, Math.min(1.0, (1.0 - age / 200.0) * 10.0));
        return d * d;
    }

    /** addMessage: prints [chat], keeps the message and its wrapped lines */
    public void m_93785_(Component message) {
        Out.print("chat", message.getString());
        addMessage(message, guiTicks(), false);
    }

    private void addMessage(Component message, int addedTime, boolean onlyTrim) {
        int width = (int) Math.floor(m_93813_() / m_93815_());
        List<FormattedCharSequence> lines = font().m_92923_(message, width);
        boolean focused = m_93818_();
        for (int j = 0; j < lines.size(); j++) {
            if (focused && f_93763_ > 0) {
                f_93764_ = true;
                m_205360_(1);
            }
            f_93761_.add(0, new GuiMessage.Line(addedTime, lines.get(j), j == lines.size() - 1));
        }
        while (f_93761_.size() > MAX_CHAT_HISTORY) f_93761_.remove(f_93761_.size() - 1);
        if (!onlyTrim) {
            f_93760_.add(0, new GuiMessage(addedTime, message));
            while (f_93760_.size() > MAX_CHAT_HISTORY) f_93760_.remove(f_93760_.size() - 1);
        }
    }

    /** getRecentChat */
    public List<String> m_93797_() { return recentChat; }

    /** addRecentChat */
    public void m_93783_(String message) {
        if (recentChat.isEmpty() || !recentChat.get(recentChat.size() - 1).equals(message)) {
            if (recentChat.size() >= MAX_CHAT_HISTORY) recentChat.remove(0);
            recentChat.add(message);
        }
    }

    /** resetChatScroll */
    public void m_93820_() {
        f_93763_ = 0;
        f_93764_ = false;
    }

    /** scrollChat */
    public void m_205360_(int lines) {
        f_93763_ += lines;
        int count = f_93761_.size();
        if (f_93763_ > count - m_93816_()) f_93763_ = count - m_93816_();
        if (f_93763_ <= 0) {
            f_93763_ = 0;
            f_93764_ = false;
        }
    }

    /** isChatFocused */
    public boolean m_93818_() { return minecraft != null && minecraft.f_91080_ instanceof ChatScreen; }

    /** getWidth: 320 at the default chat width */
    public int m_93813_() { return 320; }

    /** getHeight: 180 focused, 90 unfocused, at the default chat heights */
    public int m_93814_() { return m_93818_() ? 180 : 90; }

    /** getScale */
    public double m_93815_() { return 1.0; }

    /** getLinesPerPage */
    public int m_93816_() { return m_93814_() / 9; }

    /** Host: the messages, newest first. */
    public List<GuiMessage> standin$messages() { return List.copyOf(f_93760_); }

    /** Host: the wrapped lines, newest first. */
    public List<GuiMessage.Line> standin$lines() { return List.copyOf(f_93761_); }
}
