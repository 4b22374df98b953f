// Stand-in for Minecraft's net.minecraft.client.gui.components.PlayerFaceRenderer.
package net.minecraft.client.gui.components;

public class PlayerFaceRenderer {
}
