// Stand-in for Minecraft's net.minecraft.network.chat.ChatType: how a chat message is decorated.
package net.minecraft.network.chat;

public record ChatType(String translationKey, String fallback) {
    /** Host hook: vanilla's minecraft:chat type, "<name> message". */
    public static final ChatType standin$CHAT = new ChatType("chat.type.text", "<%s> %s");

    /** A chat type with the sender's name (and the target's, for whispers). */
    public record Bound(ChatType chatType, Component name, Component targetName) {
    }
}
