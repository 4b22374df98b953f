// Stand-in for Minecraft's net.minecraft.network.chat.ChatType: how a chat message is decorated.
package net.minecraft.network.chat;

import net.minecraft.network.chat.contents.TranslatableContents;

public record ChatType(String translationKey, String fallback) {
    /** Host hook: vanilla's minecraft:chat type, "<name> message". */
    public static final ChatType standin$CHAT = new ChatType("chat.type.text", "<%s> %s");

    /** A chat type with the sender's name (and the target's, for whispers). */
    public record Bound(ChatType chatType, Component name, Component targetName) {
        /** decorate */
        public Component m_240977_(Component content) {
            return MutableComponent.m_237204_(new TranslatableContents(chatType.translationKey, chatType.fallback, new Object[] {name, content}));
        }
    }
}
