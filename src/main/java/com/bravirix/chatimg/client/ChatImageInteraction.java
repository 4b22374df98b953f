/*
 * Client input handler that opens ZoomImageScreen when the left button is pressed twice on the
 * same chat thumbnail within 350 ms. Each qualifying press is turned into GUI-scaled coordinates
 * and passed to ChatImageRenderer.hitTest. The last hit id and press time are kept in static
 * fields between presses.
 */
package com.bravirix.chatimg.client;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

/**
 * 双击聊天栏图片 → 打开全屏缩放界面。
 *
 * <p>连续两次左键点击落在同一张图片内且间隔不超过 350ms 时触发。
 */
@Mod.EventBusSubscriber(modid = "bravirix", value = Dist.CLIENT)
public final class ChatImageInteraction {

    /** 双击的最大时间间隔（毫秒）。 */
    private static final long DOUBLE_CLICK_MS = 350L;
    /** 上次点击发生的时间戳（毫秒）。 */
    private static long lastClickMs = -1L;
    /** 上次点击命中的图片 id。 */
    private static int lastHitId = -1;
    /** 上次点击的按钮。 */
    private static int lastClickButton = -1;

    private ChatImageInteraction() {}

    @SubscribeEvent
    public static void onMouseClick(InputEvent.MouseButton.Pre event) {
        // Forge fires this for the release too: only presses count, or one click would be a double click.
        if (event.getButton() != GLFW.GLFW_MOUSE_BUTTON_LEFT || event.getAction() != GLFW.GLFW_PRESS) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91080_ == null || mc.f_91080_ instanceof ZoomImageScreen) return;

        double mx = mc.f_91067_.m_91589_();
        double my = mc.f_91067_.m_91594_();
        double scale = mc.m_91268_().m_85449_();
        // Dividing the raw cursor position by the window scale gives the logical units that
        // hitTest compares against.
        int scaledX = (int) (mx / scale);
        int scaledY = (int) (my / scale);

        int hitId = ChatImageRenderer.hitTest(scaledX, scaledY);
        // A press outside every thumbnail resets the tracking, so a miss between two hits breaks
        // the double click.
        if (hitId < 0) {
            lastHitId = -1;
            lastClickMs = -1L;
            return;
        }

        long now = System.currentTimeMillis();
        if (hitId == lastHitId && (now - lastClickMs) <= DOUBLE_CLICK_MS) {
            mc.m_91152_(new ZoomImageScreen(hitId));
            // Tracking is reset after opening, so the next press starts a new pair instead of
            // pairing with this one.
            lastHitId = -1;
            lastClickMs = -1L;
            // 取消本次点击事件，避免触发原版的点击处理
            event.setCanceled(true);
            return;
        }

        lastHitId = hitId;
        lastClickMs = now;
    }
}
