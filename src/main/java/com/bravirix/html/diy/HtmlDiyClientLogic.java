/*
 * Client-side entry points that turn server packets into visible pages. openEditor shows
 * HtmlEditorScreen with the player's saved pages. openView shows one page, either as an overlay
 * through HtmlHudRenderer or as a full HtmlBrowserScreen. Both first check that the mcef mod is
 * loaded and report problems as chat lines instead of throwing.
 */
package com.bravirix.html.diy;

import com.bravirix.html.client.HtmlBrowserScreen;
import com.bravirix.html.client.HtmlHudRenderer;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.fml.ModList;

/**
 * 客户端打开界面的 UI 逻辑（/html diy 服务器界面 + /html edit 编辑器）。
 * 两者都依赖 mcef 前置模组，缺失时在聊天栏提示。
 */
public final class HtmlDiyClientLogic {
    private HtmlDiyClientLogic() {}

    public static void openEditor(String pagesJson) {
        Minecraft mc = Minecraft.m_91087_();
        if (!ModList.get().isLoaded("mcef")) {
            chat(mc, "§c需要安装 mcef 前置模组才能使用 /html edit");
            return;
        }
        // Any Throwable, including linkage errors from browser classes, is caught here and
        // reported in chat rather than propagated to the packet handler.
        try {
            mc.m_91152_(new HtmlEditorScreen(pagesJson));
        } catch (Throwable t) {
            chat(mc, "§c打开界面编辑器失败：" + t.getMessage());
        }
    }

    public static void openView(String name, String html, boolean transparent,
                                boolean gaming, int seconds) {
        Minecraft mc = Minecraft.m_91087_();
        if (!ModList.get().isLoaded("mcef")) {
            chat(mc, "§c需要安装 mcef 前置模组才能使用 /html diy");
            return;
        }
        try {
            String url = htmlDataUrl(html);
            // gaming selects the overlay, which receives seconds and transparent. Otherwise
            // transparent and the page name go to a full screen titled with that name.
            if (gaming) {
                HtmlHudRenderer.open(url, seconds, transparent);
            } else {
                mc.m_91152_(new HtmlBrowserScreen(url, transparent, "界面：" + name));
            }
        } catch (Throwable t) {
            chat(mc, "§c打开界面失败：" + t.getMessage());
        }
    }

    /** 服务器界面以 data: URL 交给浏览器，不落地为本地文件 */
    private static String htmlDataUrl(String html) {
        // Example: html "<b>" becomes the bytes 3C 62 3E, so the URL ends in the base64 text
        // "PGI+".
        return "data:text/html;charset=utf-8;base64,"
                + Base64.getEncoder().encodeToString(html.getBytes(StandardCharsets.UTF_8));
    }

    private static void chat(Minecraft mc, String msg) {
        // When mc.f_91074_ is null the message is dropped without error.
        if (mc.f_91074_ != null) mc.f_91074_.m_5661_(Component.m_237113_(msg), false);
    }
}
