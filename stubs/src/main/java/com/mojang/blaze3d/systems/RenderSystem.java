// Stand-in for Mojang's com.mojang.blaze3d.systems.RenderSystem: every call is accepted and draws nothing.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;

public class RenderSystem {
    private static final float[] shaderColor = {1f, 1f, 1f, 1f};

    /**
     * These bodies are empty, so no shader, texture, blend or depth state is ever recorded, unlike
     * Minecraft's RenderSystem.
     */
    public static void setShader(Supplier<?> shader) {}
    public static void setShaderTexture(int unit, ResourceLocation texture) {}
    public static void setShaderTexture(int unit, int textureId) {}
    public static void enableBlend() {}
    public static void disableBlend() {}
    public static void defaultBlendFunc() {}
    public static void enableDepthTest() {}
    public static void disableDepthTest() {}
}
