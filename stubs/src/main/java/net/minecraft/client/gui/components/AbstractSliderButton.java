// Stand-in for Minecraft's net.minecraft.client.gui.components.AbstractSliderButton.
package net.minecraft.client.gui.components;

public abstract class AbstractSliderButton extends net.minecraft.client.gui.components.AbstractWidget {
}
