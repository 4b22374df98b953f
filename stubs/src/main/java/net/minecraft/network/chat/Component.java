// Stand-in for Minecraft's net.minecraft.network.chat.Component.
package net.minecraft.network.chat;

public interface Component extends net.minecraft.network.chat.FormattedText {
    public static class Serializer {
        /** added by the world helper; the owner's version wins */
        /** toJson */
        public static String m_130703_(Component c)  { return null; }
        /** added by the world helper; the owner's version wins */
        /** fromJson(String): strict JSON; null for "null" or nothing; JsonParseException when malformed */
        public static MutableComponent m_130701_(String json)  { return null; }
    }
    /** added by the world helper; the owner's version wins */
    /** empty */
    static MutableComponent m_237119_()  { return null; }
    /** added by the world helper; the owner's version wins */
    /** literal */
    static MutableComponent m_237113_(String text)  { return null; }
    /** added by the world helper; the owner's version wins */
    /** translatable */
    static MutableComponent m_237115_(String key)  { return null; }
    /** added by the world helper; the owner's version wins */
    /** translatable with arguments */
    static MutableComponent m_237110_(String key, Object... args)  { return null; }
}
