/*
 * Client event handlers that gate their behaviour on PlayerCardClientState.isEnabled(). While the
 * card is disabled, a key mapping is forced off before each GUI render and
 * SocialInteractionsScreen is replaced by PlayerCardDisabledScreen. While it is enabled,
 * PlayerListOverlayRenderer draws after the GUI when tabHeld is true, mc.m_91091_() is true and at
 * most one entry is listed. tabDiagCooldown rate-limits a diagnostic log line.
 */
package com.bravirix.playercard.client;

import com.bravirix.playercard.PlayerCardClientState;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.social.SocialInteractionsScreen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** Tab key, social screen interception, and online list. */
@Mod.EventBusSubscriber(modid = "bravirix", value = Dist.CLIENT)
public class PlayerCardClientHooks {

    private static final Logger LOG = LogManager.getLogger("XQ-TabList");
    /**
     * Counts down once per post-render call and is reset to 20 after logging, so the Tab-held line
     * is logged at most once every 20 render calls.
     */
    private static int tabDiagCooldown;

    @SubscribeEvent
    public static void onRenderGuiPre(RenderGuiEvent.Pre event) {
        if (PlayerCardClientState.isEnabled()) {
            return;
        }
        // while the player card is disabled, keep the vanilla Tab player list from showing
        Minecraft.m_91087_().f_91066_.f_92099_.m_7249_(false);
    }

    /**
     * Draws the XQ online-players panel while Tab is held on a local server.
     */
    @SubscribeEvent
    public static void onRenderGuiPost(RenderGuiEvent.Post event) {
        if (!PlayerCardClientState.isEnabled()) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91066_ == null || mc.m_91403_() == null) {
            return;
        }
        boolean tabHeld = mc.f_91066_.f_92099_.m_90857_();
        if (tabHeld && tabDiagCooldown == 0) {
            LOG.info("[xqtab] Tab held: singleplayerServer={} listed={} screen={}",
                    mc.m_91091_(), mc.m_91403_().m_246170_().size(), mc.f_91080_);
            tabDiagCooldown = 20;
        }
        if (tabDiagCooldown > 0) {
            tabDiagCooldown--;
        }
        if (!tabHeld || !mc.m_91091_()) {
            return;
        }
        // With more than one entry in the m_246170_() list, the handler returns without drawing
        // the overlay.
        if (mc.m_91403_().m_246170_().size() > 1) {
            return;
        }
        PlayerListOverlayRenderer.render(event.getGuiGraphics(), mc.m_91268_().m_85445_());
    }

    @SubscribeEvent
    public static void onScreenOpening(ScreenEvent.Opening event) {
        if (PlayerCardClientState.isEnabled()) {
            return;
        }
        if (event.getNewScreen() instanceof SocialInteractionsScreen) {
            event.setNewScreen(new PlayerCardDisabledScreen());
        }
    }
}
