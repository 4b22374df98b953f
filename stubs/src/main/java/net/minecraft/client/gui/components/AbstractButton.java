// Stand-in for Minecraft's net.minecraft.client.gui.components.AbstractButton.
package net.minecraft.client.gui.components;

public abstract class AbstractButton extends net.minecraft.client.gui.components.AbstractWidget {
}
