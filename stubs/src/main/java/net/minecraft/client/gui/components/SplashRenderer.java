// Stand-in for Minecraft's net.minecraft.client.gui.components.SplashRenderer.
package net.minecraft.client.gui.components;

public class SplashRenderer {
}
