// Stand-in for Minecraft's net.minecraft.client.renderer.texture.AbstractTexture: a texture id and filter settings; nothing reaches a GPU.
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture implements java.lang.AutoCloseable {
    private static int nextId = 1;
    /** id */
    protected int f_117950_ = -1;
    /** blur */
    protected boolean f_117951_;
    /** mipmap */
    protected boolean f_117952_;

    /** setFilter */
    public void m_117960_(boolean blur, boolean mipmap) {
        this.f_117951_ = blur;
        this.f_117952_ = mipmap;
    }

    /** releaseId */
    public void m_117964_() { f_117950_ = -1; }

    @Override public void close() {}
}
