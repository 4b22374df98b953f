/*
 * Full-screen editor that hosts the bundled editor page in an MCEF off-screen browser, draws its
 * texture over the whole screen, and forwards mouse and key input to it. The page talks back
 * through a message router whose Bridge answers list, save and close requests; saves go to the
 * server as HtmlDiySavePacket. The browser and router are created in m_7856_, guarded by browser
 * being null so repeated calls reuse the first browser, and are torn down in m_7861_. Every event
 * method checks browser for null because it is gone after teardown.
 */
package com.bravirix.html.diy;

import com.cinemamod.mcef.MCEF;
import com.cinemamod.mcef.MCEFBrowser;
import com.bravirix.html.HtmlJsConsole;
import com.bravirix.html.McefDoubleClick;
import com.bravirix.network.NetworkHandler;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;

import org.cef.browser.CefBrowser;
import org.cef.browser.CefFrame;
import org.cef.browser.CefMessageRouter;
import org.cef.callback.CefQueryCallback;
import org.cef.handler.CefMessageRouterHandlerAdapter;
import org.lwjgl.glfw.GLFW;

/**
 * 「界面编辑器」GUI：用 MCEF 离屏浏览器加载模组内置的 editor.html 编辑器壳页面，
 * 把浏览器纹理画满整个屏幕，并把鼠标/键盘事件转发给浏览器。
 *
 * 编辑器页面用 cefQuery（CefMessageRouter，取消函数为 "cefQueryCancel"）发请求，
 * 本 Screen 的 Bridge 处理并通过 callback 回传结果。
 */
public class HtmlEditorScreen extends Screen {

    /** /html edit 时服务端发来的：该玩家全部已保存的界面（[{name,html,transparent}...]） */
    private final String pagesJson;

    private MCEFBrowser browser;
    /**
     * Presses go through this helper, while releases go to the browser directly.
     */
    private final McefDoubleClick mouseInput = new McefDoubleClick();
    private CefMessageRouter router;
    private String editorUrl;

    public HtmlEditorScreen(String pagesJson) {
        super(Component.m_237113_("界面编辑器"));
        this.pagesJson = pagesJson;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        if (browser == null) {
            try {
                // If the bundled page cannot be extracted, the screen still opens on about:blank
                // instead of letting the exception escape.
                editorUrl = DiyHtmlStore.editorFileUrl();
            } catch (Exception e) {
                editorUrl = "about:blank";
            }
            HtmlJsConsole.ensureRegistered();
            browser = MCEF.createBrowser(editorUrl, false);
            // The router is kept in a field so m_7861_ can remove this exact instance from the
            // browser's client.
            router = CefMessageRouter.create(
                    new CefMessageRouter.CefMessageRouterConfig("cefQuery", "cefQueryCancel"),
                    new Bridge());
            browser.getClient().addMessageRouter(router);
            // Matches the browser to the current screen size right away rather than waiting for
            // m_6574_.
            resizeBrowser();
            browser.setFocus(true);
        }
    }

    /**
     * 接收编辑器页面的 cefQuery 请求：
     *   {action:"list"}  → 回传预填的 pagesJson
     *   {action:"save"}  → C→S 保存包（服务端持久化 + 校验上限），回传确认
     *   {action:"close"} → 关闭编辑器
     *   其他             → 失败回调
     */
    private class Bridge extends CefMessageRouterHandlerAdapter {
        /**
         * Every branch returns true, claiming the query, and answers through callback exactly
         * once. Malformed JSON, a non-object request or a wrong field type lands in the catch with
         * code 2. An unknown or missing action gets code 1.
         */
        @Override
        public boolean onQuery(CefBrowser cefBrowser, CefFrame frame, long requestId,
                               String request, boolean persistent, CefQueryCallback callback) {
            try {
                JsonObject obj = JsonParser.parseString(request).getAsJsonObject();
                // A missing action becomes "" and so falls to default.
                String action = obj.has("action") ? obj.get("action").getAsString() : "";
                switch (action) {
                    case "list" -> {
                        callback.success(pagesJson);
                        return true;
                    }
                    case "save" -> {
                        // Missing name or html become empty strings; the server then refuses the
                        // empty name. transparent defaults to false.
                        String name = obj.has("name") ? obj.get("name").getAsString() : "";
                        String html = obj.has("html") ? obj.get("html").getAsString() : "";
                        boolean transparent = obj.has("transparent") && obj.get("transparent").getAsBoolean();
                        // Posted with execute, so the packet is sent from the client's own task
                        // queue rather than from inside the browser callback.
                        Minecraft.m_91087_().execute(() -> NetworkHandler.sendToServer(
                                new HtmlDiySavePacket(name, html, transparent)));
                        // "ok" only means the request was sent. The server's verdict arrives later
                        // as a chat message.
                        callback.success("ok");
                        return true;
                    }
                    case "close" -> {
                        // 走 onClose，浏览器随界面一起关闭
                        Minecraft.m_91087_().execute(() -> HtmlEditorScreen.this.m_7379_());
                        callback.success("ok");
                        return true;
                    }
                    default -> {
                        callback.failure(1, "unknown action");
                        return true;
                    }
                }
            } catch (Exception e) {
                callback.failure(2, "bad request: " + e.getMessage());
                return true;
            }
        }
    }

    /**
     * The factor from m_85449_ converts GUI coordinates to browser pixels, truncating afterwards.
     * Example: at factor 2, mouse (100, 50) becomes browser point (200, 100).
     */
    private double guiScale() {
        return Minecraft.m_91087_().m_91268_().m_85449_();
    }

    private int browserMouseX(double x) {
        return (int) (x * guiScale());
    }

    private int browserMouseY(double y) {
        return (int) (y * guiScale());
    }

    private void resizeBrowser() {
        // Sizes of 10 or less are skipped. Otherwise, with f_96543_ 427 and factor 3, the browser
        // gets 1281 pixels across.
        if (browser != null && f_96543_ > 10 && f_96544_ > 10) {
            int pw = (int) (f_96543_ * guiScale());
            int ph = (int) (f_96544_ * guiScale());
            // Guards against a product that truncates to zero.
            if (pw > 0 && ph > 0) browser.resize(pw, ph);
        }
    }

    @Override
    public void m_6574_(Minecraft mc, int w, int h) {
        super.m_6574_(mc, w, h);
        resizeBrowser();
    }

    @Override
    public void m_7861_() {
        // Closing the screen passes through here too. Nulled, so later events find null and a second
        // call does not close it again. The router goes too: the client is shared by every browser.
        if (browser != null) {
            browser.getClient().removeMessageRouter(router);
            browser.close();
            browser = null;
        }
        super.m_7861_();
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // The dark backdrop is drawn every frame, so something is shown while the browser is
        // missing or its texture id is still 0.
        g.m_280509_(0, 0, f_96543_, f_96544_, 0xFF10131A);
        if (browser == null) return;
        int texId = browser.getRenderer().getTextureID();
        if (texId == 0) return;

        // Depth test off and blending on so the page's alpha mixes with the backdrop. Both are
        // restored after drawing.
        RenderSystem.disableDepthTest();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::m_172820_);
        RenderSystem.setShaderTexture(0, texId);

        Tesselator t = Tesselator.m_85913_();
        BufferBuilder buffer = t.m_85915_();
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85819_);
        // The quad spans 0 to f_96543_ and 0 to f_96544_, mapping texture v 0 to the top edge and
        // v 1 to the bottom, so the whole browser image is stretched over the screen.
        buffer.m_5483_(0, f_96544_, 0).m_7421_(0, 1).m_6122_(255, 255, 255, 255).m_5752_();
        buffer.m_5483_(f_96543_, f_96544_, 0).m_7421_(1, 1).m_6122_(255, 255, 255, 255).m_5752_();
        buffer.m_5483_(f_96543_, 0, 0).m_7421_(1, 0).m_6122_(255, 255, 255, 255).m_5752_();
        buffer.m_5483_(0, 0, 0).m_7421_(0, 0).m_6122_(255, 255, 255, 255).m_5752_();
        t.m_85914_();

        // Unbinds the browser texture so later draws do not sample it.
        RenderSystem.setShaderTexture(0, 0);
        RenderSystem.disableBlend();
        RenderSystem.enableDepthTest();
    }

    // ===== 鼠标 / 键盘事件转发到 OSR 浏览器 =====

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (browser != null) {
            int bx = browserMouseX(mouseX), by = browserMouseY(mouseY);
            // Focus is reclaimed on each press. A move is sent first so the browser sees the
            // pointer at the click point before the press arrives.
            browser.setFocus(true);
            browser.sendMouseMove(bx, by);
            mouseInput.press(browser, bx, by, button);
            return true;
        }
        // Without a browser, input falls back to the normal Screen handling.
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        if (browser != null) {
            int bx = browserMouseX(mouseX), by = browserMouseY(mouseY);
            browser.sendMouseMove(bx, by);
            browser.sendMouseRelease(bx, by, button);
            return true;
        }
        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public void m_94757_(double mouseX, double mouseY) {
        if (browser != null) browser.sendMouseMove(browserMouseX(mouseX), browserMouseY(mouseY));
        super.m_94757_(mouseX, mouseY);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dx, double dy) {
        if (browser != null) {
            // Drags are forwarded only as pointer moves; the button and deltas are not passed on.
            browser.sendMouseMove(browserMouseX(mouseX), browserMouseY(mouseY));
            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, dx, dy);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        if (browser != null) {
            // The wheel delta is passed on as is, without scaling by guiScale.
            browser.sendMouseWheel(browserMouseX(mouseX), browserMouseY(mouseY), delta, 0);
            return true;
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Escape always closes the screen and never reaches the page.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) { m_7379_(); return true; }
        if (browser != null) {
            browser.sendKeyPress(keyCode, scanCode, modifiers);
            browser.setFocus(true);
        }
        // Every other key is reported as handled, browser or not.
        return true;
    }

    @Override
    public boolean m_7920_(int keyCode, int scanCode, int modifiers) {
        if (browser != null) browser.sendKeyRelease(keyCode, scanCode, modifiers);
        return true;
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        // A zero char is not forwarded and is reported as unhandled.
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
