/*
 * Draws one static browser over the whole GUI after each GUI render until a deadline passes. open
 * closes any earlier browser and registers the class's handler on the Forge bus the first time. It
 * then creates the new browser and sets the deadline. onRenderGui closes the browser once the
 * deadline is reached, resizes it when the scaled window size changes, and draws its texture like
 * HtmlBrowserScreen does. All state is static, so only one overlay exists at a time.
 */
package com.bravirix.html.client;

import com.cinemamod.mcef.MCEF;
import com.cinemamod.mcef.MCEFBrowser;
import com.bravirix.html.HtmlJsConsole;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class HtmlHudRenderer {

    private static MCEFBrowser browser;
    /**
     * Absolute time in ms. Example: seconds 10 opened at time T gives T + 10000.
     */
    private static long deadlineMs;
    /**
     * Guards against registering the class on the bus twice. Registration is kept after close; the
     * handler then just returns.
     */
    private static boolean registered;
    /**
     * -1 never equals a real size, so the first frame always resizes.
     */
    private static int lastGuiW = -1;
    private static int lastGuiH = -1;

    private HtmlHudRenderer() {}

    public static void open(String url, int seconds, boolean transparent) {
        // Closing first ensures the old browser is released before its reference is overwritten.
        close();
        if (!registered) {
            MinecraftForge.EVENT_BUS.register(HtmlHudRenderer.class);
            registered = true;
        }
        HtmlJsConsole.ensureRegistered();
        browser = MCEF.createBrowser(url, transparent);
        // Resetting only the width is enough to force a resize on the new browser's first frame.
        lastGuiW = -1;
        // 1000L keeps the product in long arithmetic. A seconds value of 0 or less gives a past
        // deadline, and the overlay closes on its first frame.
        deadlineMs = System.currentTimeMillis() + seconds * 1000L;
    }

    public static void close() {
        if (browser != null) {
            try {
                // Errors from close are swallowed so the field is still cleared.
                browser.close();
            } catch (Throwable ignore) {
            }
            browser = null;
        }
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        if (browser == null) return;
        if (System.currentTimeMillis() >= deadlineMs) {
            close();
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        double gs = mc.m_91268_().m_85449_();
        int w = mc.m_91268_().m_85445_();
        int h = mc.m_91268_().m_85446_();
        if (w != lastGuiW || h != lastGuiH) {
            lastGuiW = w;
            lastGuiH = h;
            // Example: scaled width 480 with scale 2 resizes the browser to 960 pixels wide.
            browser.resize((int) (w * gs), (int) (h * gs));
        }

        int texId = browser.getRenderer().getTextureID();
        // Drawing waits until the renderer has a texture.
        if (texId == 0) return;

        com.mojang.blaze3d.systems.RenderSystem.disableDepthTest();
        com.mojang.blaze3d.systems.RenderSystem.enableBlend();
        com.mojang.blaze3d.systems.RenderSystem.defaultBlendFunc();
        com.mojang.blaze3d.systems.RenderSystem.setShader(
                net.minecraft.client.renderer.GameRenderer::m_172820_);
        com.mojang.blaze3d.systems.RenderSystem.setShaderTexture(0, texId);

        com.mojang.blaze3d.vertex.Tesselator t = com.mojang.blaze3d.vertex.Tesselator.m_85913_();
        com.mojang.blaze3d.vertex.BufferBuilder buffer = t.m_85915_();
        buffer.m_166779_(com.mojang.blaze3d.vertex.VertexFormat.Mode.QUADS,
                com.mojang.blaze3d.vertex.DefaultVertexFormat.f_85819_);
        // Same full-screen quad as in HtmlBrowserScreen, with v=1 at the bottom edge.
        buffer.m_5483_(0, h, 0).m_7421_(0, 1).m_6122_(255, 255, 255, 255).m_5752_();
        buffer.m_5483_(w, h, 0).m_7421_(1, 1).m_6122_(255, 255, 255, 255).m_5752_();
        buffer.m_5483_(w, 0, 0).m_7421_(1, 0).m_6122_(255, 255, 255, 255).m_5752_();
        buffer.m_5483_(0, 0, 0).m_7421_(0, 0).m_6122_(255, 255, 255, 255).m_5752_();
        t.m_85914_();

        com.mojang.blaze3d.systems.RenderSystem.setShaderTexture(0, 0);
        com.mojang.blaze3d.systems.RenderSystem.disableBlend();
        com.mojang.blaze3d.systems.RenderSystem.enableDepthTest();
    }
}
