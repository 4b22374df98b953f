/*
 * When the client logs in to a world with mcef loaded, shows a 10-second HUD overlay whose address
 * comes from DiyHtmlStore. The work is queued on Minecraft's executor, and any error is logged
 * without affecting the login.
 */
package com.bravirix.html.client;

import com.bravirix.html.diy.DiyHtmlStore;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** 进服后 10 秒显示世界加载动画，地址取自 DIY 素材 */
@Mod.EventBusSubscriber(modid = "bravirix", value = Dist.CLIENT)
public final class WorldLoadingClientEvents {

    private static final int DURATION_SECONDS = 10;
    private static final Logger LOGGER = LoggerFactory.getLogger("WorldLoading");

    private WorldLoadingClientEvents() {}

    @SubscribeEvent
    public static void onLoggingIn(ClientPlayerNetworkEvent.LoggingIn event) {
        if (!ModList.get().isLoaded("mcef")) return;

        Minecraft mc = Minecraft.m_91087_();
        // Work queued with execute runs later on Minecraft's own executor, not inside this
        // handler.
        mc.execute(() -> {
            try {
                String url = DiyHtmlStore.worldLoadingFileUrl();
                // Opaque; opening it replaces any overlay that is already showing.
                HtmlHudRenderer.open(url, DURATION_SECONDS, false);
            } catch (Throwable t) {
                // Errors from the URL lookup or from opening the overlay are only logged.
                LOGGER.warn("进入世界加载动画显示失败: {}", t.toString());
            }
        });
    }

}
