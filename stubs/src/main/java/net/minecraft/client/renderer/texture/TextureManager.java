// Stand-in for Minecraft's net.minecraft.client.renderer.texture.TextureManager.
package net.minecraft.client.renderer.texture;

public class TextureManager implements java.lang.AutoCloseable {
    @Override public void close() {}
}
