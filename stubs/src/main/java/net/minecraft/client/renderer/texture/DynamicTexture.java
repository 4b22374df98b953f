// Stand-in for Minecraft's net.minecraft.client.renderer.texture.DynamicTexture: a texture over a NativeImage kept in memory.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

public class DynamicTexture extends AbstractTexture {
    /** pixels */
    private NativeImage f_117977_;

    public DynamicTexture(NativeImage pixels) {
        this.f_117977_ = pixels;
        m_117985_();
    }

    public DynamicTexture(int width, int height, boolean useCalloc) {
        this.f_117977_ = new NativeImage(width, height, useCalloc);
    }

    /** upload: accepted, there is no GPU */
    public void m_117985_() {
        if (f_117977_ != null) f_117977_.m_85040_(0, 0, 0, false);
    }

    /** getPixels */
    public NativeImage m_117991_() { return f_117977_; }

    /** setPixels: the old image is closed */
    public void m_117988_(NativeImage pixels) {
        if (f_117977_ != null) f_117977_.close();
        this.f_117977_ = pixels;
    }

    @Override public void close() {
        if (f_117977_ != null) {
            f_117977_.close();
            m_117964_();
            f_117977_ = null;
        }
    }
}
