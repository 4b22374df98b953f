// Stand-in for Minecraft's net.minecraft.network.chat.Component.
package net.minecraft.network.chat;

public interface Component extends net.minecraft.network.chat.FormattedText {
    /** literal */
    static MutableComponent m_237113_(String text) { return null; }

    public static class Serializer {
    }
}
