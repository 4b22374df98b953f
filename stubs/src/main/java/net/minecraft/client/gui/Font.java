// Stand-in for Minecraft's net.minecraft.client.gui.Font.
package net.minecraft.client.gui;

public class Font {
    public Font(java.util.function.Function<net.minecraft.resources.ResourceLocation, net.minecraft.client.gui.font.FontSet> fonts, boolean filterFishyGlyphs) {}
}
