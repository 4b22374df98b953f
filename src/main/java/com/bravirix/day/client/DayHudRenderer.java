/*
 * Draws a gold-and-white day label near the top-right of the screen after each GUI render, using
 * the flag and day held in ClientDayState. Nothing is drawn while mc.f_91074_ is null, while the
 * mc.f_91066_.f_92062_ flag is set, or while the state says not to show.
 */
package com.bravirix.day.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 在右上角渲染 "第 N 天"。
 */
@Mod.EventBusSubscriber(modid = "bravirix", value = Dist.CLIENT)
public class DayHudRenderer {

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91066_.f_92062_) {
            return;
        }
        if (!ClientDayState.isShowing()) {
            return;
        }
        GuiGraphics gui = event.getGuiGraphics();
        Font font = mc.f_91062_;
        // §6 and §f are text formatting codes: the words are gold and the number is white.
        String text = "§6第 §f" + ClientDayState.day() + " §6天";
        int w = font.m_92895_(text);
        // Right-aligns the label: its right end sits 12 pixels left of the value from
        // gui.m_280182_(). For example, 480 with a 40-wide text gives x = 428.
        int x = gui.m_280182_() - w - 12;
        int y = 10;
        gui.m_280056_(font, text, x, y, 0xFFFFFFFF, true);
    }
}
