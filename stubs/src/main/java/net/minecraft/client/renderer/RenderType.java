// Stand-in for Minecraft's net.minecraft.client.renderer.RenderType: a named render state, optionally bound to a texture.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private static final RenderType LINES = new RenderType("lines", null);
    private static final RenderType GLINT = new RenderType("glint", null);

    private final String name;
    private final ResourceLocation texture;

    private RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    /** entityTranslucent */
    public static RenderType m_110473_(ResourceLocation texture) {
        // This makes a new object on each call and has no equals, unlike Minecraft, which caches
        // one per texture.
        return new RenderType("entity_translucent", texture);
    }

    /** glint */
    public static RenderType m_110490_() {
        return GLINT;
    }

    /** lines */
    public static RenderType m_110504_() {
        return LINES;
    }

    @Override
    public String toString() {
        return texture == null ? name : name + "[" + texture + "]";
    }
}
