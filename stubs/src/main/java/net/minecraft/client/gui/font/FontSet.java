// Stand-in for Minecraft's net.minecraft.client.gui.font.FontSet.
package net.minecraft.client.gui.font;

public class FontSet implements java.lang.AutoCloseable {
    public FontSet(net.minecraft.client.renderer.texture.TextureManager textureManager, net.minecraft.resources.ResourceLocation name) {}
    /** reload */
    public void m_95071_(java.util.List<com.mojang.blaze3d.font.GlyphProvider> providers) {}

    @Override public void close() {}
}
