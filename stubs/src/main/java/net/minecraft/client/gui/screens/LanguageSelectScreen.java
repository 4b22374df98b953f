// Stand-in for Minecraft's net.minecraft.client.gui.screens.LanguageSelectScreen.
package net.minecraft.client.gui.screens;

public class LanguageSelectScreen extends net.minecraft.client.gui.screens.Screen {
}
