// Stand-in for Minecraft's net.minecraft.client.GuiMessage.
package net.minecraft.client;

public class GuiMessage {
    public static class Line {
    }
}
