// Stand-in for Minecraft's net.minecraft.network.chat.Component.
package net.minecraft.network.chat;

public interface Component extends net.minecraft.network.chat.FormattedText {
    public static class Serializer {
        // Added by the items helper for its own code (the owner's version wins at merge).
        /** fromJson */
        public static net.minecraft.network.chat.MutableComponent m_130701_(String json) { return null; }
        /** toJson */
        public static String m_130703_(net.minecraft.network.chat.Component component) { return null; }
    }

    // Added by the items helper for its own code (the owner's version wins at merge).
    /** literal */
    static net.minecraft.network.chat.MutableComponent m_237113_(String text) { return null; }
    /** translatable */
    static net.minecraft.network.chat.MutableComponent m_237115_(String key) { return null; }
    /** translatable with arguments */
    static net.minecraft.network.chat.MutableComponent m_237110_(String key, Object... args) { return null; }
    /** empty */
    static net.minecraft.network.chat.MutableComponent m_237119_() { return null; }
    /** copy */
    default net.minecraft.network.chat.MutableComponent m_6881_() { return null; }
}
