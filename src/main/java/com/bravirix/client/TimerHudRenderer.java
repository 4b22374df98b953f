/*
 * Turns ClientTimerState.displayMs into an mm:ss string on each post-GUI render event. It then
 * draws that string 70 below gui.m_280206_(), centered, either through the stored JSON template or
 * as a fixed colored label.
 */
package com.bravirix.client;

import com.bravirix.timer.TimerTemplate;
import com.bravirix.timer.client.ClientTimerState;
import com.google.gson.JsonArray;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 计时器 / 倒计时 HUD 渲染。
 * <p>
 * 当 {@link ClientTimerState} 的 showing 为 true 时，优先按模板渲染，否则用默认文本，
 * 位置在热键栏上方（比时间 HUD 高一点）。
 */
@Mod.EventBusSubscriber(modid = "bravirix", value = Dist.CLIENT)
public class TimerHudRenderer {

    private static final int COLOR = 0xFFFFFFFF;

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        if (mc.f_91066_.f_92062_) return;
        if (!ClientTimerState.isShowing()) return;

        long ms = ClientTimerState.displayMs();
        // A negative value is clamped, so a countdown that has run past its end shows 00:00.
        if (ms < 0L) ms = 0L;
        long totalSec = ms / 1000L;
        // Minutes never wrap into hours, and %02d only pads short values. For example, 3725000 ms
        // gives totalSec 3725, mm 62 and ss 5, so the text is "62:05".
        long mm = totalSec / 60L;
        long ss = totalSec % 60L;
        String timeStr = String.format("%02d:%02d", mm, ss);

        GuiGraphics gui = event.getGuiGraphics();
        Font font = mc.f_91062_;
        // 放在时间 HUD（guiHeight - 58）上方
        int y = gui.m_280206_() - 70;

        /* 优先用 JSON 模板；缺省走默认文本渲染。 */
        Component custom = resolveTemplate(ClientTimerState.template(), timeStr, ClientTimerState.isCountdown() && totalSec == 0L);
        // redAtZero is true only for a countdown with totalSec 0, which covers any remaining time
        // under 1000 ms. A component is measured with m_92852_ instead of the string measure
        // m_92895_.
        if (custom != null) {
            int x = (gui.m_280182_() - font.m_92852_(custom)) / 2;
            gui.m_280614_(font, custom, x, y, COLOR, true);
            return;
        }

        String text;
        if (ClientTimerState.isCountdown()) {
            // The label switches to §c under the same condition that sets redAtZero for the
            // template path.
            String label = totalSec == 0L ? "§c倒计时 §f" : "§e倒计时 §f";
            text = label + timeStr;
        } else {
            text = "§e计时 §f" + timeStr;
        }
        int x = (gui.m_280182_() - font.m_92895_(text)) / 2;
        gui.m_280056_(font, text, x, y, COLOR, true);
    }

    /**
     * Returns null for an empty template, a failed parse, a null render or any exception from
     * m_130701_, so the caller falls back to the default text.
     */
    private static Component resolveTemplate(String templateStr, String timeStr, boolean redAtZero) {
        if (templateStr == null || templateStr.isEmpty()) return null;
        JsonArray template = TimerTemplate.parse(templateStr);
        if (template == null) return null;
        String rendered = TimerTemplate.renderTemplate(template, timeStr, redAtZero);
        if (rendered == null) return null;
        try {
            return Component.Serializer.m_130701_(rendered);
        } catch (Exception ignored) {
            return null;
        }
    }
}
