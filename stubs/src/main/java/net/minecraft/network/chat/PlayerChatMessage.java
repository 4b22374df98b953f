// Stand-in for Minecraft's net.minecraft.network.chat.PlayerChatMessage.
package net.minecraft.network.chat;

public record PlayerChatMessage() {
}
