// Stand-in for Minecraft's net.minecraft.client.gui.screens.SkinCustomizationScreen.
package net.minecraft.client.gui.screens;

public class SkinCustomizationScreen extends net.minecraft.client.gui.screens.Screen {
}
