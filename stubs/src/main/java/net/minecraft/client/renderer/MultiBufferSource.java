// Stand-in for Minecraft's net.minecraft.client.renderer.MultiBufferSource: hands out vertex consumers that draw nothing.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    /** getBuffer */
    VertexConsumer m_6299_(RenderType type);

    /** Batches per render type; every vertex is accepted and dropped. */
    class BufferSource implements MultiBufferSource {
        /** getBuffer */
        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return Tesselator.m_85913_().m_85915_();
        }

        /** endBatch(type) */
        public void m_109912_(RenderType type) {
        }
    }
}
