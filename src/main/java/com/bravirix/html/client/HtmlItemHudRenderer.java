package com.bravirix.html.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "bravirix", value = Dist.CLIENT)
public final class HtmlItemHudRenderer {

    private HtmlItemHudRenderer() {}

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        // Draws only with a player present, no screen open, and f_92062_ off.
        if (mc.f_91074_ == null || mc.f_91080_ != null || mc.f_91066_.f_92062_) return;

        net.minecraft.world.phys.HitResult hit = mc.f_91077_;
        if (hit == null || hit.m_6662_() != net.minecraft.world.phys.HitResult.Type.BLOCK) return;

        // The cast holds because the hit type was just checked as BLOCK.
        net.minecraft.world.phys.BlockHitResult blockHit = (net.minecraft.world.phys.BlockHitResult) (Object) hit;
        String url = HtmlItemClientState.getUrl(blockHit.m_82425_());
        // The prompt appears only when the targeted block has a cached URL.
        if (url == null) return;

        GuiGraphics gui = event.getGuiGraphics();
        String text = "§e右键互动";
        int x = gui.m_280182_() / 2;
        // The text is centred horizontally, 30 GUI units above the screen middle.
        int y = gui.m_280206_() / 2 - 30;
        gui.m_280137_(mc.f_91062_, text, x, y, 0xFFFFFFFF);
    }
}
