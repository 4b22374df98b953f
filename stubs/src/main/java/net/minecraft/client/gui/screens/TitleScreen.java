// Stand-in for Minecraft's net.minecraft.client.gui.screens.TitleScreen.
package net.minecraft.client.gui.screens;

public class TitleScreen extends net.minecraft.client.gui.screens.Screen {
    public TitleScreen() { super(null); }
}
