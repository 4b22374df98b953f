/*
 * Drives heartbeat effects from ClientDownedStatus through static state that all handlers share.
 * The end of each client tick moves a beat clock forward, and each beat sets lastBeatMs, replays a
 * synthesized clip and starts a short camera shake. The GUI handler reads lastBeatMs and
 * beatIntervalMs to pulse a dark-red screen edge, and the camera handler reads shakeStartMs and
 * shakeAmp. Whenever the player is not downed or has no hearts left, stopAll clears the beat and
 * shake state and stops the clip. The clip is built lazily on the first beat.
 */
package com.bravirix.client;

import com.bravirix.panel.client.ClientDownedStatus;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.FloatControl;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 倒地 / 濒死视觉 + 心跳音 + 镜头抖动。
 *
 * <p>设计：
 * - 心跳节拍由客户端 tick 按毫秒时钟推进，节拍间隔随紧急度缩短。
 * - 视觉：屏幕边缘暗红渐变，随心跳脉动，紧急度越高越厚越深。
 * - 抖动：{@link ViewportEvent.ComputeCameraAngles} 给 yaw/pitch/roll 加极小的多频正弦。
 * - 音频：在客户端合成一个"咚——哒"两拍正弦包络，通过 JVM 音频播放。
 */
@Mod.EventBusSubscriber(modid = "bravirix", value = Dist.CLIENT)
public final class DownedHeartbeatEffect {

    private DownedHeartbeatEffect() {}

    // 节拍状态
    private static long nextBeatMs = 0L;
    /**
     * -1 means no beat since the last reset, and onRenderGui then draws at the full pulse of 1.0.
     */
    private static long lastBeatMs = -1L;
    private static long beatIntervalMs = 1200L;
    private static double urgency = 0.0;

    // 音频状态
    private static boolean audioReady = false;
    /**
     * Stays null if the line is unsupported or opening fails, and playBeat then does nothing.
     */
    private static javax.sound.sampled.Clip heartClip = null;
    private static javax.sound.sampled.FloatControl heartGain = null;

    // 视角抖动状态
    private static long shakeStartMs = -1L;
    private static float shakeAmp = 0f;
    /**
     * In seconds, compared with the elapsed milliseconds divided by 1000.
     */
    private static final float SHAKE_DURATION = 0.15f;

    // ===== 客户端 tick 驱动节拍 =====

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        long now = Util.m_137550_();
        if (!ClientDownedStatus.isDowned()) {
            stopAll();
            return;
        }
        int hearts = ClientDownedStatus.remainingHearts();
        if (hearts <= 0) { stopAll(); return; }
        urgency = ClientDownedStatus.urgency();
        // Urgency 0 gives 1600 ms, 1 gives 450 ms and 0.5 gives 1025 ms; the value is not clamped,
        // so urgency outside 0..1 would extrapolate.
        beatIntervalMs = (long) lerp(1600, 450, urgency);
        // 0 is the marker left by stopAll, so the first downed tick fires a beat at once.
        if (nextBeatMs == 0L) {
            nextBeatMs = now;
        }
        if (now >= nextBeatMs) {
            fireBeat(now);
            // Scheduling from now instead of from the old nextBeatMs means a late tick fires one
            // beat and never catch-up beats.
            nextBeatMs = now + beatIntervalMs;
        }
    }

    /** 一拍 = 视觉抖动开始 + 画面脉搏 + 心跳音效（渲染线程触发）。 */
    private static void fireBeat(long now) {
        lastBeatMs = now;
        playBeat();
        shakeStartMs = now;
        // Sets the shake strength added to yaw, pitch and roll, from 0.10 at urgency 0 to 0.6 at
        // urgency 1.
        shakeAmp = (float) lerp(0.10, 0.6, urgency);
    }

    // ===== 屏幕边缘暗红脉搏 =====

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        if (!ClientDownedStatus.isDowned()) return;
        int hearts = ClientDownedStatus.remainingHearts();
        if (hearts <= 0) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91066_.f_92062_ && mc.f_91080_ == null) return;

        double urgencyLocal = ClientDownedStatus.urgency();

        // 心跳脉冲乘数：刚跳完时为 1，随后指数衰减
        double pulse = 1.0;
        if (lastBeatMs >= 0) {
            // Halfway through an interval beatPhase is 0.5 and pulse is e^-1.5 ≈ 0.22, and a whole
            // interval later it falls to e^-3 ≈ 0.05.
            double beatPhase = (double) (Util.m_137550_() - lastBeatMs)
                    / Math.max(1L, beatIntervalMs);
            pulse = Math.exp(-beatPhase * 3.0);
        }

        double baseAlpha = urgencyLocal * 0.8;          // 0 → 0.8
        // At urgency 1 alpha reaches 0.8 × 255 = 204 right after a beat and falls towards 0.36 ×
        // 255 ≈ 91 later on.
        double pulseAlpha = baseAlpha * (0.45 + 0.55 * pulse);  // 心跳时亮

        int alphaByte = (int) clamp(pulseAlpha * 255.0, 0, 255);
        // At urgency 0 the alpha is 0 and nothing is drawn.
        if (alphaByte <= 0) return;

        GuiGraphics gui = event.getGuiGraphics();
        int w = gui.m_280182_();
        int h = gui.m_280206_();

        // 血量越低边缘血色越厚（30 → 90 px）
        int border = (int) lerp(30.0, 90.0, urgencyLocal);
        int solid = color(alphaByte);
        // The same RGB with alpha 0, so only the opacity changes across each strip.
        int fadeTo0 = color(0);
        // The top and bottom strips get the two colours in opposite order, so each has the solid
        // colour at its outer screen edge.
        gui.m_280024_(0, 0, w, border, solid, fadeTo0);          // 上
        gui.m_280024_(0, h - border, w, h, fadeTo0, solid);      // 下
        // With urgency in 0..1 the border is at least 30, so this guard only matters for values
        // outside that range.
        if (border > 0) {
            gui.m_280509_(0, 0, border, h, solid);                       // 左
            gui.m_280509_(w - border, 0, w, h, solid);                   // 右
        }
    }

    // ===== 镜头抖动 =====

    @SubscribeEvent
    public static void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        if (shakeStartMs < 0) return;
        double elapsed = (Util.m_137550_() - shakeStartMs) / 1000.0;
        // Once 0.15 s has passed, the shake is cleared so later frames return early.
        if (elapsed >= SHAKE_DURATION) {
            shakeStartMs = -1L;
            return;
        }
        // elapsed ∈ [0, SHAKE_DURATION)，衰减到 0
        double env = 1.0 - elapsed / SHAKE_DURATION;
        // 多频正弦，相位流动
        double omega = 2.0 * Math.PI;
        float amp = (float) (shakeAmp * env);
        // At 8 Hz the yaw completes 1.2 cycles in the 0.15 s window and starts at 0, while pitch
        // and roll use other frequencies, phases and smaller scales so the three axes do not move
        // in step.
        event.setYaw(event.getYaw() + (float) (amp * Math.sin(elapsed * 8.0 * omega)));
        event.setPitch(event.getPitch() + (float) (amp * 0.8 * Math.sin(elapsed * 9.5 * omega + 1.3)));
        event.setRoll(event.getRoll() + (float) (amp * 0.5 * Math.sin(elapsed * 6.5 * omega + 2.6)));
    }

    // ===== 音频：合成"咚-哒"心跳，预填 PCM 后每拍从头播放 =====

    private static void playBeat() {
        ensureAudio();
        // Without a gain control the clip is never played, even when it exists.
        if (heartClip == null || heartGain == null) return;
        try {
            // Stopping and rewinding makes every beat start from frame 0 even if the last one is
            // still playing.
            if (heartClip.isRunning()) heartClip.stop();
            heartClip.setFramePosition(0);
            // 紧急度越高越响
            float gainDb = (float) lerp(-30.0, -10.0, urgency);
            heartGain.setValue(clampDb(gainDb));
            heartClip.start();
        } catch (Exception ignored) { /* 音频失败不影响核心 */ }
    }

    /**
     * audioReady is set before the attempt, so setup runs once and a failure leaves audio off for
     * the rest of the run.
     */
    private static synchronized void ensureAudio() {
        if (audioReady) return;
        audioReady = true;
        try {
            // 合成一拍 ~420ms 的"咚-哒"包络正弦，SR 44100, 单声道, 16bit
            float sampleRate = 44100f;
            AudioFormat format = new AudioFormat(sampleRate, 16, 1, true, false);
            byte[] data = synthLubDub(sampleRate);
            DataLine.Info info = new DataLine.Info(Clip.class, format);
            if (!AudioSystem.isLineSupported(info)) return;
            heartClip = (javax.sound.sampled.Clip) AudioSystem.getLine(info);
            heartClip.open(format, data, 0, data.length);
            if (heartClip.isControlSupported(FloatControl.Type.MASTER_GAIN)) {
                heartGain = (FloatControl) heartClip.getControl(FloatControl.Type.MASTER_GAIN);
            }
        } catch (Exception ignored) {
            heartClip = null;
            heartGain = null;
        }
    }

    private static byte[] synthLubDub(float sampleRate) {
        double duration = 0.42;
        // 44100 × 0.42 gives n = 18522 samples, or 37044 bytes at two bytes per sample.
        int n = (int) (sampleRate * duration);
        byte[] out = new byte[n * 2];
        double amp1 = 1.0;
        double amp2 = 0.7;
        double f = 60.0;
        for (int i = 0; i < n; i++) {
            double t = i / sampleRate;
            // 包络衰减：第一拍从 0s 起，第二拍从 0.13s 起
            double e1 = Math.exp(-t * 22.0);
            // The second thump starts 0.13 s in, with amplitude 0.7 and a slightly faster decay.
            double e2 = (t >= 0.13) ? Math.exp(-(t - 0.13) * 26.0) : 0.0;
            double env = amp1 * e1 + amp2 * e2;
            double s = env * Math.sin(2.0 * Math.PI * f * t);
            // 简单限幅防过载
            s = Math.max(-0.9, Math.min(0.9, s * 0.9));
            short v = (short) (s * Short.MAX_VALUE);
            // Low byte first, which matches the little-endian format built in ensureAudio.
            out[i * 2]     = (byte) (v & 0xFF);
            out[i * 2 + 1] = (byte) ((v >> 8) & 0xFF);
        }
        return out;
    }

    /**
     * The clip is stopped but stays open, so the next downed period reuses it without building it
     * again.
     */
    private static void stopAudio() {
        if (heartClip != null) {
            try { if (heartClip.isRunning()) heartClip.stop(); } catch (Exception ignored) {}
        }
    }

    private static void stopAll() {
        urgency = 0;
        nextBeatMs = 0;
        lastBeatMs = -1;
        shakeStartMs = -1;
        shakeAmp = 0f;
        stopAudio();
    }

    private static double clamp(double v, double lo, double hi) {
        return v < lo ? lo : (v > hi ? hi : v);
    }
    private static double lerp(double a, double b, double t) { return a + (b - a) * t; }
    private static float clampDb(float db) {
        return Math.max(-60f, Math.min(6.0f, db));
    }
    /** 把 alpha 字节与固定 RGB 合成 ARGB。RGB = 0x7A0A0A。 */
    private static int color(int alpha) {
        // Alpha must be 0..255, and 255 << 24 gives a negative int, which is still the correct
        // ARGB bit pattern.
        return (alpha << 24) | 0x7A0A0A;
    }
}
