// Stand-in for Forge's net.minecraftforge.client.gui.overlay.NamedGuiOverlay.
package net.minecraftforge.client.gui.overlay;

public record NamedGuiOverlay(net.minecraft.resources.ResourceLocation id) {
}
