/*
 * Holds the client's single active camera shake and applies it while rendering. applyShake stores
 * intensity, duration and a start time in shared static fields. Each camera-angle event derives
 * yaw, pitch and roll offsets from the elapsed time and adds them to the view. The shake stops
 * when its duration runs out, when there is no local player at the end of a tick, or on logout. A
 * new shake overwrites whatever shake is running.
 */
package com.bravirix.camera.client;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "bravirix", value = Dist.CLIENT)
public final class ClientCameraController {

    /**
     * Start time in milliseconds; -1 means no shake is active, and every stop path resets it to
     * -1.
     */
    private static long shakeStart = -1L;
    private static float shakeDuration = 0.0F;
    private static float shakeIntensity = 0.0F;

    private ClientCameraController() {
    }

    /** 启动（或重启）一次摇晃 */
    public static void applyShake(float intensity, float duration) {
        shakeIntensity = intensity;
        // Duration is floored at 0.05 seconds, the command's minimum, so a zero or negative value
        // from a packet still gives a brief finite shake.
        shakeDuration = Math.max(0.05F, duration);
        shakeStart = Util.m_137550_();
    }

    // ==================== 渲染角度事件 ====================

    @SubscribeEvent
    public static void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        if (shakeStart < 0L) {
            return;
        }

        float[] shake = computeShake();
        if (shake == null) {
            shakeStart = -1L; // 衰减结束，停止
            return;
        }

        event.setYaw(event.getYaw() + shake[0]);
        event.setPitch(event.getPitch() + shake[1]);
        event.setRoll(event.getRoll() + shake[2]);
    }

    /** 计算当前帧的偏移 { yaw, pitch, roll }；超出时长返回 null */
    private static float[] computeShake() {
        // Converts the millisecond clock difference into elapsed seconds so it compares directly
        // with shakeDuration.
        double elapsed = (Util.m_137550_() - shakeStart) / 1000.0D;
        if (elapsed >= shakeDuration) {
            return null;
        }

        // 包络：先立即达到峰值，在最后一段时间内线性衰减到 0
        double tail = Math.min(0.6D, shakeDuration / 3.0D);
        double remain = shakeDuration - elapsed;
        // For duration 3.0, tail is min(0.6, 1.0) = 0.6; at elapsed 2.7, remain is 0.3, so env is
        // 0.5. A 0.9 second shake gets a 0.3 second tail instead.
        double env = remain < tail ? remain / tail : 1.0D;
        float amp = (float) (shakeIntensity * env);

        return new float[]{
                amp * shakeNoise(elapsed, 2.0D, 0.0D),
                amp * 0.85F * shakeNoise(elapsed, 2.3D, 11.0D),
                amp * 0.55F * shakeNoise(elapsed, 1.7D, 27.0D)
        };
    }

    /** 廉价的多频正弦噪声（-1..1），比纯随机更自然 */
    private static float shakeNoise(double t, double freq, double phase) {
        // The two sine layers are weighted 0.6 and 0.4, so their sum stays within -1..1. The
        // second layer runs 2.7 times faster. Each axis uses its own frequency and phase, so the
        // three axes do not move in step.
        double w = 2.0D * Math.PI;
        return (float) (Math.sin(t * freq * w + phase) * 0.6D
                + Math.sin(t * freq * 2.7D * w + phase * 1.7D) * 0.4D);
    }

    // ==================== Tick & 登出 ====================

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Client ticks fire in both START and END phases; filtering to END runs the player check
        // once per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        // 兜底：没有本地玩家时立即停止摇晃
        if (Minecraft.m_91087_().f_91074_ == null) {
            shakeStart = -1L;
        }
    }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        // Drops any running shake when the player logs out.
        shakeStart = -1L;
    }
}
