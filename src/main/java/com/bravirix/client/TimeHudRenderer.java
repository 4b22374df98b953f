/*
 * Draws the in-game clock as centered text on each post-GUI render event, but only when f_91074_
 * and f_91073_ are non-null, f_92062_ is false and both ClientFunctionState flags are on.
 */
package com.bravirix.client;

import com.bravirix.panel.client.ClientFunctionState;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "bravirix", value = Dist.CLIENT)
public class TimeHudRenderer {

    /** 纯白色，带黑影 */
    private static final int COLOR = 0xFFFFFFFF;

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;
        if (mc.f_91066_.f_92062_) return;
        if (!ClientFunctionState.isFunctionEnabled()) return;
        if (!ClientFunctionState.isTimeEnabled()) return;

        long dayTime = mc.f_91073_.m_46468_() % 24000L;
        /* 0..23999。Minecraft 中 0 = 6:00。 */
        int hours = (int) (((dayTime / 1000L) + 6L) % 24L);
        // Each 1000 ticks count as one hour, offset so that 0 reads as 6:00. For example, dayTime
        // 18500 gives hours (18+6)%24 = 0 and minutes 500*60/1000 = 30, so the text is "00:30".
        int minutes = (int) (((dayTime % 1000L) * 60L) / 1000L);
        String text = String.format("§e游戏时间 §f%02d:%02d", hours, minutes);

        // 绘制在热键栏上方
        GuiGraphics gui = event.getGuiGraphics();
        Font font = mc.f_91062_;
        // x is half the gap between gui.m_280182_() and the text's m_92895_ value; y is 58 below
        // gui.m_280206_(), and TimerHudRenderer places its line above this offset.
        int x = (gui.m_280182_() - font.m_92895_(text)) / 2;
        int y = gui.m_280206_() - 48 - 10;
        gui.m_280056_(font, text, x, y, COLOR, true);
    }
}
