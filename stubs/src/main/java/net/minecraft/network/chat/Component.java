// Stand-in for Minecraft's net.minecraft.network.chat.Component.
package net.minecraft.network.chat;

public interface Component extends net.minecraft.network.chat.FormattedText {
    public static class Serializer {
    }
}
