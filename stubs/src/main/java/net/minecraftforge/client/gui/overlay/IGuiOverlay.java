// Stand-in for Forge's net.minecraftforge.client.gui.overlay.IGuiOverlay.
package net.minecraftforge.client.gui.overlay;

public interface IGuiOverlay {
}
