// Stand-in for Minecraft's net.minecraft.client.gui.screens.social.SocialInteractionsScreen.
package net.minecraft.client.gui.screens.social;

public class SocialInteractionsScreen extends net.minecraft.client.gui.screens.Screen {
}
