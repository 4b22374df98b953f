/*
 * Two client-side handlers driven by HtmlItemClientState. Each GUI frame, a hint is drawn above
 * the crosshair when it points at a block that has a URL. A main-hand right click on such a block
 * opens that URL in the full browser screen instead of the normal interaction.
 */
package com.bravirix.html.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "bravirix", value = Dist.CLIENT)
public final class HtmlItemHudRenderer {

    private HtmlItemHudRenderer() {}

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        // No hint while there is no player, while any screen is open, or while the option flag
        // f_92062_ is set.
        if (mc.f_91074_ == null || mc.f_91080_ != null || mc.f_91066_.f_92062_) return;

        net.minecraft.world.phys.HitResult hit = mc.f_91077_;
        if (hit == null || hit.m_6662_() != net.minecraft.world.phys.HitResult.Type.BLOCK) return;

        net.minecraft.world.phys.BlockHitResult blockHit = (net.minecraft.world.phys.BlockHitResult) hit;
        String url = HtmlItemClientState.getUrl(blockHit.m_82425_());
        // Blocks without a stored URL get no hint.
        if (url == null) return;

        GuiGraphics gui = event.getGuiGraphics();
        String text = "§e右键互动";
        int x = gui.m_280182_() / 2;
        // Horizontally centred, 30 units above the screen's vertical centre.
        int y = gui.m_280206_() / 2 - 30;
        gui.m_280137_(mc.f_91062_, text, x, y, 0xFFFFFFFF);
    }

    /** 右键已注册的网页方块：在本地客户端打开该方块的网址 */
    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // The integrated server posts its own copy of this event on the same bus; only the
        // client's main-hand click is handled here.
        if (!event.getLevel().m_5776_() || event.getHand() != InteractionHand.MAIN_HAND) return;
        String url = HtmlItemClientState.getUrl(event.getPos());
        if (url == null) return;
        // Cancelling with SUCCESS stops the normal block interaction from running for this click.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
        // gaming false opens the browser screen, so the seconds argument has no effect.
        HtmlClientLogic.open(url, false, 0);
    }
}
