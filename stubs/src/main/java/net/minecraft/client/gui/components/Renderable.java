// Stand-in for Minecraft's net.minecraft.client.gui.components.Renderable.
package net.minecraft.client.gui.components;

public interface Renderable {
}
