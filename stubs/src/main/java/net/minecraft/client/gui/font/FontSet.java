// Stand-in for Minecraft's net.minecraft.client.gui.font.FontSet: the glyph providers of one font, replaced on reload.
package net.minecraft.client.gui.font;

import java.util.ArrayList;
import java.util.List;
import com.mojang.blaze3d.font.GlyphProvider;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;

public class FontSet implements java.lang.AutoCloseable {
    private final TextureManager textureManager;
    private final ResourceLocation name;
    /** providers */
    private final List<GlyphProvider> providers = new ArrayList<>();

    public FontSet(TextureManager textureManager, ResourceLocation name) {
        this.textureManager = textureManager;
        this.name = name;
    }

    /** reload: closes the old providers and takes the new list */
    public void m_95071_(List<GlyphProvider> newProviders) {
        m_95080_();
        closeTextures();
        providers.addAll(newProviders);
    }

    /** closeProviders */
    private void m_95080_() {
        for (GlyphProvider p : providers) p.close();
        providers.clear();
    }

    /** closeTextures */
    private void closeTextures() {}

    @Override public void close() {
        m_95080_();
        closeTextures();
    }
}
