/*
 * Runs a short timing check on the client. A pointer sweeps across a bar for 1.5 seconds, and the
 * player must press space while it is inside a randomly placed gold zone. The render method draws
 * each frame and also detects timeout, while the key handler judges a press. Both paths go through
 * finish, which sends a QteResultPacket with the outcome and closes the screen. The finished flag
 * limits each screen to one result.
 */
package com.bravirix.rummage.client;

import com.bravirix.client.GlassStyle;
import com.bravirix.network.NetworkHandler;
import com.bravirix.rummage.QteResultPacket;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class QteScreen extends Screen {

    /**
     * Full sweep time. Progress is elapsed milliseconds divided by this, so 750 ms gives 0.5.
     */
    private static final double DURATION_MS = 1500;
    /**
     * Width of the success zone as a fraction of the sweep. On the 220-pixel bar this is 39.6,
     * truncated to 39 pixels.
     */
    private static final double JUDGE_WIDTH = 0.18;

    private static final int PANEL_W = 300;
    private static final int PANEL_H = 132;
    private static final int PANEL_R = 14;
    private static final int BAR_W = 220;
    private static final int BAR_H = 18;

    private final long startTime = System.currentTimeMillis();
    /**
     * The zone start is drawn from [0.15, 0.70), so the zone ends below 0.88 and never touches
     * either end of the sweep.
     */
    private final double judgeStart = 0.15 + Math.random() * 0.55;
    private boolean finished;

    public QteScreen() {
        super(Component.m_237113_("QTE"));
    }

    public static void open() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null) {
            mc.m_91152_(new QteScreen());
        }
    }

    /**
     * Clamped to 1.0 so callers can test p >= 1.0 for timeout and the pointer never runs past the
     * bar.
     */
    private double progress() {
        return Math.min(1.0, (System.currentTimeMillis() - startTime) / DURATION_MS);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partial) {
        // After finish, a render call may still arrive before the screen closes; returning here
        // keeps it from drawing or reporting again.
        if (finished) return;
        double p = progress();
        // Timeout is detected only while rendering, so an unanswered check fails on the first
        // frame drawn after 1.5 seconds.
        if (p >= 1.0) {
            finish(false);
            return;
        }

        g.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0x55000000);

        int cx = this.f_96543_ / 2;
        int cy = this.f_96544_ / 2;
        int panelX = cx - PANEL_W / 2;
        int panelY = cy - PANEL_H / 2;

        GlassStyle.drawFrostedPanel(g, panelX, panelY, PANEL_W, PANEL_H, PANEL_R);

        g.m_280137_(this.f_96547_,
                "§e§lQTE!§r  §f在 §e金色区域 §f按下 §e[空格]",
                cx, panelY + 18, 0xFFFFFFFF);

        int timeX = panelX + 24;
        int timeW = PANEL_W - 48;
        int timeY = panelY + 42;
        GlassStyle.fillRounded(g, timeX, timeY, timeW, 4, 2, 0x30FFFFFF);
        // The remaining-time strip shrinks from full width to zero; for example, p = 0.25 on the
        // 252-pixel track gives 189 pixels.
        int remainW = Math.max(0, (int) ((1.0 - p) * timeW));
        GlassStyle.fillRounded(g, timeX, timeY, remainW, 4, 2, 0xB2FFD98A);

        int barX = cx - BAR_W / 2;
        int barY = cy + 2;
        GlassStyle.fillRounded(g, barX - 1, barY - 1, BAR_W + 2, BAR_H + 2, 10, 0x80000000);
        GlassStyle.fillRounded(g, barX, barY, BAR_W, BAR_H, 9, 0x70202030);

        // The zone is placed on the same fraction scale as progress, so the pointer sits over the
        // gold area when a press would be judged a success, up to pixel rounding.
        int jx = barX + (int) (judgeStart * BAR_W);
        int jw = (int) (JUDGE_WIDTH * BAR_W);
        // The glow alpha computed below swings between 0x66 and 0x99 with a period of about 754 ms
        // (2π × 120).
        double pulse = 0.5 + 0.5 * Math.sin(System.currentTimeMillis() / 120.0);
        GlassStyle.fillRounded(g, jx - 1, barY - 1, jw + 2, BAR_H + 2, 10, 0xFF8B6914);
        GlassStyle.fillRounded(g, jx, barY, jw, BAR_H, 9, 0xFFC9A227);
        int glowA = (int) (0x66 + pulse * 0x33);
        GlassStyle.fillRounded(g, jx + 2, barY + 2, Math.max(1, jw - 4), Math.max(1, BAR_H - 4), 7, (glowA << 24) | 0xFFE082);

        // The pointer x follows progress; the -2 centres the 4-pixel bar on that position.
        int pointerX = barX + (int) (p * BAR_W) - 2;
        GlassStyle.fillRounded(g, pointerX - 2, barY - 6, 8, BAR_H + 12, 3, 0x55FFFFFF);
        GlassStyle.fillRounded(g, pointerX, barY - 4, 4, BAR_H + 8, 2, 0xFFFFFFFF);

        g.m_280137_(this.f_96547_, "§7超时未按判定失败", cx, barY + BAR_H + 14, 0xFF999999);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (finished) return super.m_7933_(keyCode, scanCode, modifiers);
        if (keyCode == InputConstants.KEY_SPACE) {
            double p = progress();
            // Both bounds are inclusive. With judgeStart 0.40, any press at progress 0.40 through
            // 0.58 (600 to 870 ms) succeeds.
            boolean success = (p >= judgeStart) && (p <= judgeStart + JUDGE_WIDTH);
            finish(success);
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    private void finish(boolean success) {
        // Keeps a key press and a timeout that land in the same frame from both sending packets.
        if (finished) return;
        finished = true;
        NetworkHandler.sendToServer(new QteResultPacket(success));
        Minecraft.m_91087_().m_91152_(null);
    }

    @Override
    public boolean m_6913_() {
        return false;
    }
}
