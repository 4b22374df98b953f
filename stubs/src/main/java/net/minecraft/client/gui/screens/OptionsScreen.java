// Stand-in for Minecraft's net.minecraft.client.gui.screens.OptionsScreen.
package net.minecraft.client.gui.screens;

public class OptionsScreen extends net.minecraft.client.gui.screens.Screen {
}
