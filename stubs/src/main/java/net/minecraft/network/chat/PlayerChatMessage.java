// Stand-in for Minecraft's net.minecraft.network.chat.PlayerChatMessage: a player's chat message (unsigned here).
package net.minecraft.network.chat;

import java.util.UUID;

public class PlayerChatMessage {
    private final UUID sender;
    private final String content;
    private final Component unsignedContent;

    public PlayerChatMessage(UUID sender, String content, Component unsignedContent) {
        this.sender = sender;
        this.content = content;
        this.unsignedContent = unsignedContent;
    }
}
