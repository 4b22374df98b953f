// Stand-in for Minecraft's net.minecraft.client.renderer.GameRenderer.
package net.minecraft.client.renderer;

public class GameRenderer {
}
