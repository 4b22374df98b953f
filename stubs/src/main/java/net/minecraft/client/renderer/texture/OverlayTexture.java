// Stand-in for Minecraft's net.minecraft.client.renderer.texture.OverlayTexture.
package net.minecraft.client.renderer.texture;

public class OverlayTexture implements java.lang.AutoCloseable {
    @Override public void close() {}
}
