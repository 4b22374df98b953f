/*
 * Entry points for opening and closing web views; without the mcef mod loaded, both return early.
 * open chooses a timed HUD overlay or the full browser screen and reports errors in the player's
 * chat.
 */
package com.bravirix.html.client;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.fml.ModList;

public final class HtmlClientLogic {
    private HtmlClientLogic() {}

    public static void open(String url, boolean gaming, int seconds) {
        Minecraft mc = Minecraft.m_91087_();
        // The warning is shown only when a player exists; otherwise the call silently does
        // nothing.
        if (!ModList.get().isLoaded("mcef")) {
            if (mc.f_91074_ != null) {
                mc.f_91074_.m_5661_(Component.m_237113_("§c需要安装 mcef 前置模组才能打开网页浏览器"), false);
            }
            return;
        }
        try {
            if (gaming) {
                // seconds is used only on this path, and the overlay is opaque.
                HtmlHudRenderer.open(url, seconds, false);
            } else {
                mc.m_91152_(new HtmlBrowserScreen(url));
            }
        } catch (Throwable t) {
            if (mc.f_91074_ != null) {
                // A failure with no message appears as "null" here through string concatenation.
                mc.f_91074_.m_5661_(Component.m_237113_("§c打开网页失败：" + t.getMessage()), false);
            }
        }
    }

    public static void closeAll() {
        Minecraft mc = Minecraft.m_91087_();
        if (!ModList.get().isLoaded("mcef")) {
            return;
        }
        // The current screen is closed (with its browser) only when it is a browser screen.
        if (mc.f_91080_ instanceof HtmlBrowserScreen screen) {
            screen.m_7379_();
        }
        // The overlay is closed whether or not a screen was open, and the message below is sent
        // even if nothing was showing.
        HtmlHudRenderer.close();
        if (mc.f_91074_ != null) {
            mc.f_91074_.m_5661_(Component.m_237113_("§a已关闭当前显示的网页界面"), false);
        }
    }
}
