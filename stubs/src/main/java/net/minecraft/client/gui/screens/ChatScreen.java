// Stand-in for Minecraft's net.minecraft.client.gui.screens.ChatScreen.
package net.minecraft.client.gui.screens;

public class ChatScreen extends net.minecraft.client.gui.screens.Screen {
    public ChatScreen(String initial) { super(null); }
}
