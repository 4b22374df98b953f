// Stand-in for Minecraft's net.minecraft.client.renderer.texture.OverlayTexture: the packed overlay coordinates (the red hurt tint, the white flash).
package net.minecraft.client.renderer.texture;

public class OverlayTexture implements java.lang.AutoCloseable {
    /** NO_OVERLAY */
    public static final int f_118083_ = m_118093_(0, 10);

    /** pack */
    public static int m_118093_(int u, int v) { return u | v << 16; }

    @Override public void close() {}
}
