package com.bravirix.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.AbstractWidget;

/**
 * A tiny shared "hover juice" effect for Minecraft buttons: when the cursor
 * is over a button it eases by a small lift offset, eases bigger (scaling up),
 * warms its glow, and does a quick "click sink" while pressed. The widgets
 * themselves are left untouched &mdash; we just wrap each frame's render in a
 * scale transform driven by the mouse position.
 *
 * <p>Per-button animation state carries a small smooth progress value that eases
 * toward 1 while hovered and back to 0 when idle, so the effect plays in
 * smoothly on enter and out smoothly on leave. The glow (a faint warm rim)
 * follows the smoothed hover progress.</p>
 *
 * <p>Nested {@link #begin} calls only bump a depth counter; the transform is
 * pushed and popped once, at the outermost depth, so nested wrappers stay
 * balanced.</p>
 */
public final class ButtonHoverAnimation {

    /** Max horizontal/vertical inflation as a fraction of the button size. */
    public static final float MAX_SCALE = 0.04f;
    /** Maximum vertical offset in pixels applied at full hover. */
    public static final float MAX_LIFT = 2.0f;
    /** Time in ms the hover progress takes to ease from 0 to 1. */
    public static final int FULL_DURATION_MS = 180;
    /** Time in ms the press progress takes to ease from 0 to 1. */
    private static final int PRESS_DURATION_MS = 120;
    /** Push-in while pressed. */
    private static final float PRESS_SCALE = 0.07f;
    /** Subtle warm gold glow during hover. */
    private static final int GLOW_RGB = 0xFFC04A;
    /**
     * Rim alpha at full hover, out of 255.
     */
    private static final int GLOW_MAX_ALPHA = 85;

    /** Per-button animation state, WeakHashMap so removed widgets are GC'd. */
    private static final WeakHashMap<AbstractWidget, AnimState> STATES = new WeakHashMap<>();

    /** Depth so nested widget.render calls only ever apply ONE transform. */
    private static final ThreadLocal<Integer> DEPTH = ThreadLocal.withInitial(() -> 0);
    /** Whether begin pushed a PoseStack entry that end must pop. */
    private static final ThreadLocal<Boolean> POP_REQUIRED = ThreadLocal.withInitial(() -> false);

    private ButtonHoverAnimation() {
    }

    static final class AnimState {
        float progress;       // 0 idle -> 1 fully hovered
        float press;          // 0 up -> 1 fully pressed
        float glow;           // eased warmth for the hover rim
        long lastTime;
    }

    /**
     * Call at the start of a wrapped {@code widget.render(...)} pass: eases the
     * button's hover/press progress and pushes a centre-scaled transform onto
     * the {@link PoseStack}. Only the outermost call per thread actually applies
     * the transform (nested calls just bump the depth counter).
     */
    public static void begin(AbstractWidget widget, GuiGraphics gui, int mouseX, int mouseY) {
        // The depth goes up on every call, including non-buttons and early returns, because end
        // always decrements it; skipping end leaves the counter raised and suppresses every later
        // effect on this thread.
        int d = DEPTH.get() + 1;
        DEPTH.set(d);
        if (d != 1) {
            // Only the outermost call animates.
            return;
        }
        if (!(widget instanceof AbstractButton)) {
            // Only AbstractButton-derived widgets (vanilla buttons + modded
            // button subclasses) get the hover effect.
            return;
        }

        AnimState s = STATES.computeIfAbsent(widget, w -> new AnimState());
        long now = System.currentTimeMillis();
        // The first frame uses dt 0 so there is no jump. Gaps are capped at 100 ms, so after a
        // pause the progress moves at most about 0.56 of its range in one frame.
        long dt = s.lastTime == 0L ? 0L : Math.min(100L, now - s.lastTime);
        s.lastTime = now;

        // Inactive buttons count as neither hovered nor held, so their effect eases back out.
        boolean hovered = widget.m_5953_(mouseX, mouseY) && widget.m_142518_();
        s.progress = easeToward(s.progress, hovered ? 1.0f : 0.0f,
                (float) dt / FULL_DURATION_MS);

        boolean held = hovered && Minecraft.m_91087_().f_91067_.m_91560_();
        s.press = easeToward(s.press, held ? 1.0f : 0.0f,
                (float) dt / PRESS_DURATION_MS);

        // The glow rim is a 1px frame whose alpha eases with the hover progress.
        s.glow = smoothstep(s.progress);

        // At rest (no hover, no press) there is nothing to transform or glow;
        // skip the PoseStack push entirely.
        if (s.progress <= 0.0f && s.press <= 0.0f) {
            return;
        }

        float p = smoothstep(s.progress);
        float pp = smoothstep(s.press);
        // Example: fully hovered and fully pressed gives 1.04 × 0.93 ≈ 0.967, so the press
        // overrides the enlargement.
        float scale = (1.0f + MAX_SCALE * p) * (1.0f - PRESS_SCALE * pp);
        // The offset shrinks to zero while pressed, so the button sinks back into place.
        float lift = MAX_LIFT * p * (1.0f - pp);

        float cx = widget.m_252754_() + widget.m_5711_() / 2.0f;
        float cy = widget.m_252907_() + widget.m_93694_() / 2.0f;

        PoseStack pose = gui.m_280168_();
        pose.m_85836_();
        POP_REQUIRED.set(true);
        pose.m_252880_(cx, cy, 0.0F);
        // Z is scaled too; only the X and Y translation is undone afterwards.
        pose.m_85841_(scale, scale, scale);
        // The lift is added after the scale, so it is applied in scaled space.
        pose.m_252880_(-cx, -cy - lift, 0.0F);
    }

    /**
     * Call after the wrapped {@code widget.render(...)} returns. Draws the warm
     * glow frame inside the transform, then pops the transform if
     * {@link #begin} pushed one.
     */
    public static void end(AbstractWidget widget, GuiGraphics gui) {
        if (POP_REQUIRED.get()) {
            // The glow is drawn before the pop so it follows the button's scale and offset.
            if (widget instanceof AbstractButton) {
                AnimState s = STATES.get(widget);
                // The glow is skipped below 0.05, where the alpha would be barely visible.
                if (s != null && s.glow > 0.05f) {
                    drawGlow(widget, gui, s.glow);
                }
            }
            POP_REQUIRED.set(false);
            gui.m_280168_().m_85849_();
        }
        int d = DEPTH.get();
        // Never drops below zero, so an unmatched end cannot push the depth negative.
        DEPTH.set(d > 0 ? d - 1 : 0);
    }

    /** Paints a thin 1px warm-gold rim along the button's rect. */
    private static void drawGlow(AbstractWidget widget, GuiGraphics gui, float intensity) {
        int x = widget.m_252754_();
        int y = widget.m_252907_();
        int w = widget.m_5711_();
        int h = widget.m_93694_();
        // Intensity 1 gives alpha 85, which is then ORed in as the top byte above the RGB.
        int a = Math.round(GLOW_MAX_ALPHA * intensity) & 0xFF;
        int col = (a << 24) | GLOW_RGB;
        gui.m_280509_(x, y, x + w, y + 1, col);
        gui.m_280509_(x, y + h - 1, x + w, y + h, col);
        gui.m_280509_(x, y, x + 1, y + h, col);
        gui.m_280509_(x + w - 1, y, x + w, y + h, col);
    }

    private static float easeToward(float current, float target, float step) {
        // The step is clamped to 0..1 and the result never overshoots the target.
        step = Math.max(0.0f, Math.min(1.0f, step));
        if (current < target) return Math.min(target, current + step);
        if (current > target) return Math.max(target, current - step);
        return current;
    }

    private static float smoothstep(float t) {
        // Hermite curve with zero slope at 0 and at 1; input is expected in the 0..1 range.
        return t * t * (3.0f - 2.0f * t);
    }
}
