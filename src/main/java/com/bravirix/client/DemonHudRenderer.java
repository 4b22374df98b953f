/*
 * Draws a fixed red text label at position 10,10 on the HUD after each GUI render, but only while
 * ClientDemonState.isDemon is true for the m_20148_ value of mc.f_91074_.
 */
package com.bravirix.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "bravirix")
public class DemonHudRenderer {

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        // With no f_91074_ there is no m_20148_ value to look up, so nothing is drawn.
        if (mc.f_91074_ == null) return;

        // 使用客户端本地缓存状态
        if (!ClientDemonState.isDemon(mc.f_91074_.m_20148_())) return;

        GuiGraphics gui = event.getGuiGraphics();

        // 简单的状态提示
        gui.m_280056_(mc.f_91062_, "鬼化状态", 10, 10, 0xFFFF3B3B, true);
    }
}
