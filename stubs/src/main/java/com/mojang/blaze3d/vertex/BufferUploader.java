// Stand-in for Mojang's com.mojang.blaze3d.vertex.BufferUploader: accepts finished buffers and draws nothing.
package com.mojang.blaze3d.vertex;

public class BufferUploader {
    /** drawWithShader */
    public static void m_231202_(BufferBuilder.RenderedBuffer buffer) {}
}
