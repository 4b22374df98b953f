package com.bravirix.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.GuiGraphics;

/**
 * Light live motion for full-screen GUI backgrounds: wrap the background
 * render between {@link #begin} and {@link #end} each frame to get a slow
 * ~5.2s breath that scales up to ~0.4% around the screen centre.
 */
public final class BackgroundBreath {

    private static final float AMP = 0.004F;
    private static final double PERIOD_MS = 5200.0;

    private static final ThreadLocal<Boolean> POP_REQUIRED = ThreadLocal.withInitial(() -> false);

    private BackgroundBreath() {
    }

    /** Start the breath transform; pair with {@link #end} after the wrapped background draw. */
    public static void begin(GuiGraphics gui) {
        // Phase runs 0..1 once every 5.2 s. The sine is mapped to 0..1, so the scale ranges from
        // 1.0 to 1.004.
        double phase = (System.currentTimeMillis() % PERIOD_MS) / PERIOD_MS;
        float s = 1.0F + AMP * (float) (0.5 + 0.5 * Math.sin(phase * Math.PI * 2.0));

        PoseStack pose = gui.m_280168_();
        pose.m_85836_();
        // The flag is set right after the push so that end pops exactly once, even when begin is
        // called without a matching end.
        POP_REQUIRED.set(true);
        float cx = gui.m_280182_() / 2.0F;
        float cy = gui.m_280206_() / 2.0F;
        // Translate, scale, translate back, so the scale is applied around the screen centre
        // rather than the top-left corner.
        pose.m_252880_(cx, cy, 0.0F);
        pose.m_85841_(s, s, 1.0F);
        pose.m_252880_(-cx, -cy, 0.0F);
    }

    /** Undo the transform from {@link #begin} (idempotent via the pop-required flag). */
    public static void end(GuiGraphics gui) {
        if (POP_REQUIRED.get()) {
            POP_REQUIRED.set(false);
            gui.m_280168_().m_85849_();
        }
    }
}
