// Stand-in for Minecraft's net.minecraft.network.chat.Component.
package net.minecraft.network.chat;

public interface Component extends net.minecraft.network.chat.FormattedText {
    /** literal */
    static MutableComponent m_237113_(String text) { return new MutableComponent(text); }

    /** translatable */
    static MutableComponent m_237115_(String key) { return new MutableComponent(net.minecraft.locale.Language.m_128107_().m_6834_(key)); }

    /** empty */
    static MutableComponent m_237119_() { return new MutableComponent(""); }

    public static class Serializer {
    }
}
