/*
 * Wipes every stored skin texture and record when the client logs out, by passing the LoggingOut
 * event straight to ClientSkinStore.clearAll so nothing carries over to the next server.
 */
package com.bravirix.skin.client;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 客户端事件处理：断开连接时清空全部皮肤贴图。
 */
@Mod.EventBusSubscriber(modid = "bravirix", value = Dist.CLIENT)
public final class SkinClientEvents {

    private SkinClientEvents() {
    }

    @SubscribeEvent
    public static void onLoggingOut(final ClientPlayerNetworkEvent.LoggingOut event) {
        ClientSkinStore.clearAll();
    }
}
