/*
 * Shows one favorite image full screen. Every frame it darkens the screen, advances animations,
 * and then either shows a loading or error hint or draws the texture centered and scaled to fit. A
 * left or right click closes it.
 */
package com.bravirix.chat.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * 收藏图片的全屏查看。
 *
 * <p>GIF 的逐帧 tick 由 {@link FavoritesManager#tickAnimations()}
 * 统一推进，此 Screen 只负责按当前帧的尺寸居中绘制一次。
 *
 * <p>点击任意位置或按 ESC 关闭。
 */
public final class FavoriteImageViewerScreen extends Screen {
    private final FavoritesManager.Favorite favorite;

    public FavoriteImageViewerScreen(FavoritesManager.Favorite favorite) {
        super(Component.m_237113_("查看图片"));
        this.favorite = favorite;
    }

    @Override
    public boolean m_7043_() { return false; }

    @Override
    public void m_88315_(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        // A near-opaque dark fill over the whole screen is drawn first so the image and text sit
        // on top of it.
        gui.m_280509_(0, 0, f_96543_, f_96544_, 0xF0050505);

        FavoritesManager.tickAnimations();
        if (!FavoritesManager.ensureTexture(favorite)) {
            String hint = favorite.gifDecoding ? "GIF 加载中…" : "图片无法显示";
            gui.m_280137_(f_96547_, hint, f_96543_ / 2, f_96544_ / 2 - 10, 0xFF90A8C0);
        } else {
            int texW = favorite.texW > 0 ? favorite.texW : favorite.width;
            int texH = favorite.texH > 0 ? favorite.texH : favorite.height;
            if (texW > 0 && texH > 0) {
                int availW = f_96543_ - 40;
                int availH = f_96544_ - 60;
                // Fits within a 20-pixel side margin and 30 pixels top and bottom, capped at 4x.
                // On a 400x300 screen a 100x50 image gives min(360/100, 240/50) = 3.6, so it draws
                // at 360x180 at (20, 60).
                float s = Math.min((float) availW / texW, (float) availH / texH);
                s = Math.min(s, 4.0f);
                int drawW = Math.max(1, Math.round(texW * s));
                int drawH = Math.max(1, Math.round(texH * s));
                int x = (f_96543_ - drawW) / 2;
                int y = (f_96544_ - drawH) / 2;
                gui.m_280168_().m_85836_();
                gui.m_280168_().m_252880_(x, y, 0.0f);
                gui.m_280168_().m_85841_((float) drawW / texW, (float) drawH / texH, 1.0f);
                gui.m_280163_(favorite.texture, 0, 0, 0.0f, 0.0f, texW, texH, texW, texH);
                gui.m_280168_().m_85849_();
            }
        }

        gui.m_280137_(f_96547_, "点击任意处或按 ESC 关闭", f_96543_ / 2, f_96544_ - 22, 0xFF8090A0);
        super.m_88315_(gui, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Only buttons 0 and 1 close the screen; other buttons fall through to the default
        // handling.
        if (button == 0 || button == 1) {
            f_96541_.m_91152_(null);
            return true;
        }
        return super.m_6375_(mouseX, mouseY, button);
    }
}
