/*
 * Stops any client music when the player logs out of a world, through a client-only subscription
 * on Forge's event bus.
 */
package com.bravirix.music.client;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "bravirix", value = Dist.CLIENT)
public final class MusicClientEvents {

    private MusicClientEvents() {}

    /** 玩家退出世界时停止客户端背景音乐。 */
    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        ClientMusicHandler.stop();
    }
}
