/*
 * Stops every sound-effect session when the client player logs out, so no audio keeps playing from
 * a server the player has left.
 */
package com.bravirix.soundeffect.client;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** ログアウト時に全音声を止める。 */
@Mod.EventBusSubscriber(modid = "bravirix", value = Dist.CLIENT)
public final class SoundEffectClientEvents {
    private SoundEffectClientEvents() {}

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        ClientSoundEffectHandler.stop();
    }
}
