// Stand-in for Minecraft's net.minecraft.client.gui.components.ChatComponent.
package net.minecraft.client.gui.components;

public class ChatComponent {
}
