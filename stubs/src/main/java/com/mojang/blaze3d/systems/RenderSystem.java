// Stand-in for Mojang's com.mojang.blaze3d.systems.RenderSystem: every call is accepted and draws nothing.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;

public class RenderSystem {
    private static final float[] shaderColor = {1f, 1f, 1f, 1f};

    public static void setShader(Supplier<?> shader) {}
    public static void setShaderTexture(int unit, ResourceLocation texture) {}
    public static void setShaderTexture(int unit, int textureId) {}
    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r; shaderColor[1] = g; shaderColor[2] = b; shaderColor[3] = a;
    }
    public static float[] getShaderColor() { return shaderColor; }
    public static void enableBlend() {}
    public static void disableBlend() {}
    public static void defaultBlendFunc() {}
    public static void enableDepthTest() {}
    public static void disableDepthTest() {}
    public static void enableCull() {}
    public static void disableCull() {}
    public static void depthMask(boolean flag) {}
    public static boolean isOnRenderThread() { return true; }
    public static void recordRenderCall(Runnable call) { call.run(); }
}
