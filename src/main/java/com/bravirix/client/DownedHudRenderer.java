/*
 * Draws one scaled line of text while ClientDownedStatus reports the player downed, skipped when
 * there is no player or f_92062_ is set. The text shows remaining hearts, plus a countdown only
 * while the remaining seconds are positive. Hearts choose the colour, and at one heart or fewer
 * warning marks blink. A pose translate and scale keep the enlarged line centred 30% down the
 * screen.
 */
package com.bravirix.client;

import com.bravirix.panel.client.ClientDownedStatus;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 倒地 / 濒死 HUD 渲染。
 *
 * <ul>
 *   <li>倒地时：屏幕上方 30% 处显示"你已倒地！剩余 X 颗心 · Y 秒后死亡"，
 *       文字颜色随剩余心数变化（≥3→黄，2→橙，≤1→红），最后 1 心时警告符号闪烁。</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "bravirix", value = Dist.CLIENT)
public final class DownedHudRenderer {

    private DownedHudRenderer() {}

    /** 文字放大倍数。 */
    private static final float SCALE = 1.6f;
    private static final int YELLOW = 0xFFFFC24A;
    private static final int ORANGE = 0xFFFF8A3C;
    private static final int RED = 0xFFFF3B30;

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91066_.f_92062_) return;
        if (!ClientDownedStatus.isDowned()) return;
        int hearts = ClientDownedStatus.remainingHearts();
        // Negative hearts are shown as 0.
        if (hearts < 0) hearts = 0;
        int seconds = ClientDownedStatus.remainingSeconds();

        GuiGraphics gui = event.getGuiGraphics();
        Font font = mc.f_91062_;
        int centerX = gui.m_280182_() / 2;
        // A GUI height of 240 puts the line at y 72.
        int centerY = (int) (gui.m_280206_() * 0.30);

        String text;
        if (seconds > 0) {
            text = "你已倒地！剩余 " + hearts + " 颗心 · " + seconds + " 秒后死亡";
        } else {
            text = "你已倒地！剩余 " + hearts + " 颗心，被击打至 0 即死亡";
        }
        if (hearts <= 1) {
            // Integer division by 400 ms switches the marks on and off every 400 ms, and the width
            // is measured after they are added, so centring still holds.
            if ((System.currentTimeMillis() / 400L) % 2 == 0) {
                text = "⚠ " + text + " ⚠";
            }
        }

        // 3 or more hearts give YELLOW, 2 gives ORANGE and 0 or 1 gives RED.
        int color = hearts <= 1 ? RED : hearts <= 2 ? ORANGE : YELLOW;

        Component c = Component.m_237113_(text);

        // 缩放：PoseStack translate 到文字中心 → 拉伸 → 绘制，使放大后文字仍居中
        PoseStack pose = gui.m_280168_();
        pose.m_85836_();
        pose.m_252880_(centerX, centerY, 0);
        pose.m_85841_(SCALE, SCALE, 1f);
        // 缩放坐标系下以 (-w/2, 0) 为锚点绘制，使文字以 centerX 居中
        pose.m_252880_(-font.m_92852_(c) / 2f, 0, 0);
        gui.m_280614_(font, c, 0, 0, color, true);
        pose.m_85849_();
    }
}
