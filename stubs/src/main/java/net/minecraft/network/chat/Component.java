// Stand-in for Minecraft's net.minecraft.network.chat.Component.
package net.minecraft.network.chat;

public interface Component extends net.minecraft.network.chat.FormattedText {
    public static class Serializer {
    }

    /** literal */
    static MutableComponent m_237113_(String text) {
        MutableComponent c = new MutableComponent();
        c.text.append(text);
        return c;
    }

    /** empty */
    static MutableComponent m_237119_() {
        return new MutableComponent();
    }
}
