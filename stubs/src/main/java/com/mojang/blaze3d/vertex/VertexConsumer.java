// Stand-in for Mojang's com.mojang.blaze3d.vertex.VertexConsumer: accepts vertices and draws nothing.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * The defaults that take a matrix ignore it here, while Minecraft's transform the position or
 * normal by that matrix before passing it on.
 */
public interface VertexConsumer {
    /** vertex */
    VertexConsumer m_5483_(double x, double y, double z);
    /** color */
    VertexConsumer m_6122_(int r, int g, int b, int a);
    /** uv */
    VertexConsumer m_7421_(float u, float v);
    /** overlayCoords */
    VertexConsumer m_7122_(int u, int v);
    /** uv2 */
    VertexConsumer m_7120_(int u, int v);
    /** normal */
    VertexConsumer m_5601_(float x, float y, float z);
    /** endVertex */
    void m_5752_();

    /** color */
    default VertexConsumer m_85950_(float r, float g, float b, float a) {
        return m_6122_((int) (r * 255f), (int) (g * 255f), (int) (b * 255f), (int) (a * 255f));
    }
    /** overlayCoords */
    default VertexConsumer m_86008_(int packed) { return m_7122_(packed & 0xFFFF, packed >> 16 & 0xFFFF); }
    /** uv2 */
    default VertexConsumer m_85969_(int packed) { return m_7120_(packed & 0xFFFF, packed >> 16 & 0xFFFF); }
    /** vertex */
    default VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) { return m_5483_(x, y, z); }
    /** normal */
    default VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z) { return m_5601_(x, y, z); }
}
