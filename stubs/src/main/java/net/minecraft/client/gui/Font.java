// Stand-in for Minecraft's net.minecraft.client.gui.Font.
package net.minecraft.client.gui;

public class Font {
    /** width */
    public int m_92852_(net.minecraft.network.chat.FormattedText text) { return 0; }

    public Font(java.util.function.Function<net.minecraft.resources.ResourceLocation, net.minecraft.client.gui.font.FontSet> fonts, boolean filterFishyGlyphs) {}
}
