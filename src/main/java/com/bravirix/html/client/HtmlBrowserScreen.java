/*
 * Full-screen view of one MCEF browser. It creates the browser the first time the screen is set up
 * and sizes it in physical pixels. Each frame it draws the browser texture over the whole screen,
 * then a close box in the top-right corner. Mouse, wheel and key input is forwarded with GUI
 * coordinates multiplied by the GUI scale, and presses go through a McefDoubleClick tracker. Every
 * forwarding method checks for a null browser, because the browser is closed and the field nulled
 * when the screen is removed.
 */
package com.bravirix.html.client;

import com.cinemamod.mcef.MCEF;
import com.cinemamod.mcef.MCEFBrowser;
import com.bravirix.client.GlassStyle;
import com.bravirix.html.HtmlJsConsole;
import com.bravirix.html.McefDoubleClick;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public class HtmlBrowserScreen extends Screen {

    private final String url;
    /**
     * When false, render paints opaque black behind the page; the same flag is passed to
     * createBrowser.
     */
    private final boolean transparent;
    private MCEFBrowser browser;
    /**
     * Tracks presses in browser pixels, because it receives the already scaled coordinates.
     */
    private final McefDoubleClick mouseInput = new McefDoubleClick();

    private static final int CLOSE_BTN_SIZE = 18;
    private static final int CLOSE_BTN_MARGIN = 4;

    private int closeBtnX, closeBtnY;
    private boolean closeHovered;

    /**
     * Opaque browser with a fixed title.
     */
    public HtmlBrowserScreen(String url) {
        this(url, false, "网页浏览器");
    }

    public HtmlBrowserScreen(String url, boolean transparent, String title) {
        super(Component.m_237113_(title));
        this.url = url;
        this.transparent = transparent;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Recomputed on every setup because the width may have changed. Example: width 427 gives
        // closeBtnX = 427 - 18 - 4 = 405.
        closeBtnX = this.f_96543_ - CLOSE_BTN_SIZE - CLOSE_BTN_MARGIN;
        closeBtnY = CLOSE_BTN_MARGIN;
        // The null check keeps the existing browser when setup runs again while the screen is
        // still open.
        if (browser == null) {
            HtmlJsConsole.ensureRegistered();
            browser = MCEF.createBrowser(url, transparent);
            // GUI 尺寸需换算到物理像素
            resizeBrowser();
            // Focus is set so that keys reach the page without a click first.
            browser.setFocus(true);
        }
    }

    private double guiScale() {
        return Minecraft.m_91087_().m_91268_().m_85449_();
    }

    protected MCEFBrowser getBrowser() {
        return browser;
    }

    /**
     * The cast truncates. Example: scale 2 and x 100.6 give 201.
     */
    private int browserMouseX(double x) {
        return (int) (x * guiScale());
    }

    private int browserMouseY(double y) {
        return (int) (y * guiScale());
    }

    private void resizeBrowser() {
        // Skips sizing while there is no browser or the screen is 10 or fewer GUI units in either
        // direction.
        if (browser == null || this.f_96543_ <= 10 || this.f_96544_ <= 10) return;
        int pw = (int) (this.f_96543_ * guiScale());
        int ph = (int) (this.f_96544_ * guiScale());
        if (pw > 0 && ph > 0) {
            browser.resize(pw, ph);
        }
    }

    @Override
    public void m_6574_(Minecraft mc, int w, int h) {
        super.m_6574_(mc, w, h);
        // Re-applies the physical size after super has updated the width and height.
        resizeBrowser();
    }

    @Override
    public void m_7861_() {
        // Frees the browser when the screen closes or another replaces it; init creates it again on
        // return. Nulling the field makes later input fall through to the Screen defaults.
        if (browser != null) {
            browser.close();
            browser = null;
        }
        super.m_7861_();
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        if (!transparent) {
            g.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xFF000000);
        }

        if (browser != null) {
            int texId = browser.getRenderer().getTextureID();
            // A texture id of 0 means no frame exists yet, so only the background and close box
            // are drawn.
            if (texId != 0) {
                // Depth test is off and blending is on so a transparent page shows what lies
                // behind it. Both are restored after drawing.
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

                // The quad covers the screen in GUI units while the texture is in physical pixels,
                // so it is drawn scaled. v=1 sits at the bottom edge and v=0 at the top.
                buffer.m_5483_(0, this.f_96544_, 0).m_7421_(0, 1)
                        .m_6122_(255, 255, 255, 255).m_5752_();
                buffer.m_5483_(this.f_96543_, this.f_96544_, 0).m_7421_(1, 1)
                        .m_6122_(255, 255, 255, 255).m_5752_();
                buffer.m_5483_(this.f_96543_, 0, 0).m_7421_(1, 0)
                        .m_6122_(255, 255, 255, 255).m_5752_();
                buffer.m_5483_(0, 0, 0).m_7421_(0, 0)
                        .m_6122_(255, 255, 255, 255).m_5752_();

                t.m_85914_();

                // Unbinding the texture and restoring state keeps the close box and later GUI
                // drawing unaffected.
                com.mojang.blaze3d.systems.RenderSystem.setShaderTexture(0, 0);
                com.mojang.blaze3d.systems.RenderSystem.disableBlend();
                com.mojang.blaze3d.systems.RenderSystem.enableDepthTest();
            }
        }

        // Half-open bounds. Example: with closeBtnX 405, x from 405 to 422 counts as inside.
        closeHovered = mouseX >= closeBtnX && mouseX < closeBtnX + CLOSE_BTN_SIZE
                && mouseY >= closeBtnY && mouseY < closeBtnY + CLOSE_BTN_SIZE;
        GlassStyle.fillRounded(g, closeBtnX, closeBtnY, CLOSE_BTN_SIZE, CLOSE_BTN_SIZE, 4,
                closeHovered ? 0xCCFF5555 : 0x99000000);
        String cross = "×";
        // Centres the cross: left edge = closeBtnX + 9 - textWidth/2; it sits 5 units below the
        // top of the box.
        g.m_280056_(this.f_96547_, cross, closeBtnX + CLOSE_BTN_SIZE / 2
                - this.f_96547_.m_92895_(cross) / 2, closeBtnY + 5, closeHovered ? 0xFFFFFFFF : 0xFFDDDDDD, true);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Only button 0 on the close box closes the screen. Other buttons over the box still go to
        // the page.
        if (button == 0) {
            if (mouseX >= closeBtnX && mouseX < closeBtnX + CLOSE_BTN_SIZE
                    && mouseY >= closeBtnY && mouseY < closeBtnY + CLOSE_BTN_SIZE) {
                this.m_7379_();
                return true;
            }
        }
        if (browser != null) {
            int bx = browserMouseX(mouseX);
            int by = browserMouseY(mouseY);
            browser.setFocus(true);
            // The pointer is moved first so the page sees it at the press position.
            browser.sendMouseMove(bx, by);
            mouseInput.press(browser, bx, by, button);
            return true;
        }
        // Reached only when no browser exists.
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        if (browser != null) {
            int bx = browserMouseX(mouseX);
            int by = browserMouseY(mouseY);
            // Releases skip the double-click tracker and are always plain releases.
            browser.sendMouseMove(bx, by);
            browser.sendMouseRelease(bx, by, button);
            return true;
        }
        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public void m_94757_(double mouseX, double mouseY) {
        if (browser != null) {
            browser.sendMouseMove(browserMouseX(mouseX), browserMouseY(mouseY));
        }
        // Unlike the other handlers, this one also runs the default behaviour.
        super.m_94757_(mouseX, mouseY);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (browser != null) {
            // Dragging sends only movement. The page tracks the held button from the earlier
            // press.
            browser.sendMouseMove(browserMouseX(mouseX), browserMouseY(mouseY));
            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        if (browser != null) {
            // delta is sent as the vertical amount, with 0 horizontal.
            browser.sendMouseWheel(browserMouseX(mouseX), browserMouseY(mouseY), delta, 0);
            return true;
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Escape always closes the screen and never reaches the page.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            this.m_7379_();
            return true;
        }
        if (browser != null) {
            browser.sendKeyPress(keyCode, scanCode, modifiers);
            browser.setFocus(true);
        }
        // Returns true even without a browser, so every other key is consumed here.
        return true;
    }

    public boolean m_7920_(int keyCode, int scanCode, int modifiers) {
        if (browser != null) {
            browser.sendKeyRelease(keyCode, scanCode, modifiers);
        }
        return true;
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        // A zero char is not handled and is not sent.
        if (codePoint == 0) return false;
        if (browser != null) {
            browser.sendKeyTyped(codePoint, modifiers);
            browser.setFocus(true);
        }
        return true;
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
