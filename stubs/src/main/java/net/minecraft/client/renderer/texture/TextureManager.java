// Stand-in for Minecraft's net.minecraft.client.renderer.texture.TextureManager: textures by ResourceLocation; dynamic ones named "minecraft:dynamic/<prefix>_<n>".
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class TextureManager implements java.lang.AutoCloseable {
    private final Map<ResourceLocation, AbstractTexture> byPath = new HashMap<>();
    private final Map<String, Integer> prefixRegister = new HashMap<>();

    public TextureManager() {}

    /** register: a texture already under that name is closed and replaced */
    public void m_118495_(ResourceLocation location, AbstractTexture texture) {
        AbstractTexture old = byPath.put(location, texture);
        if (old != null && old != texture) old.close();
    }

    /** getTexture: null when none is registered */
    public AbstractTexture m_118506_(ResourceLocation location) { return byPath.get(location); }

    /** release: closes and forgets the texture */
    public void m_118513_(ResourceLocation location) {
        AbstractTexture t = byPath.remove(location);
        if (t != null) t.close();
    }

    @Override public void close() {
        byPath.values().forEach(AbstractTexture::close);
        byPath.clear();
    }
}
