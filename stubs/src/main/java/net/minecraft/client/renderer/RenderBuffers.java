// Stand-in for Minecraft's net.minecraft.client.renderer.RenderBuffers.
package net.minecraft.client.renderer;

public class RenderBuffers {
    /**
     * Only the main batching source is kept here; Minecraft's RenderBuffers also holds crumbling
     * and outline buffer sources.
     */
    private final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();

    /** bufferSource */
    public MultiBufferSource.BufferSource m_110104_() {
        return bufferSource;
    }
}
