/*
 * Listens for RenderNameTagEvent on the client and, for player entities other than the one held in
 * mc.f_91074_, replaces the tag content with the component CustomIdClientState supplies for that
 * entity's UUID. Every failed check returns without touching the event, so the default content
 * stands.
 */
package com.bravirix.playercard.client;

import com.bravirix.playercard.CustomIdClientState;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Swaps another player's floating overhead name tag to their assigned
 * Custom Player ID. Cosmetic/client-only: reads CustomIdClientState.
 * Players without an ID, and the local player, keep their vanilla name tag.
 */
@Mod.EventBusSubscriber(modid = "bravirix", value = Dist.CLIENT)
public final class ClientNameTagHandler {

    private ClientNameTagHandler() {
    }

    @SubscribeEvent(priority = EventPriority.NORMAL)
    public static void onRenderNameTag(RenderNameTagEvent event) {
        Entity entity = event.getEntity();
        if (!(entity instanceof Player)) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        // Nothing is swapped while mc.f_91074_ is null; without this guard the identity check
        // below could never match and every player would be swapped.
        if (mc.f_91074_ == null) {
            return;
        }
        if (entity == mc.f_91074_) {
            return;
        }

        UUID uuid = entity.m_20148_();
        if (!CustomIdClientState.has(uuid)) {
            return;
        }

        // has() is checked first, yet componentFor can still yield null, so both guards are kept.
        Component custom = CustomIdClientState.componentFor(uuid);
        if (custom == null) {
            return;
        }
        event.setContent(custom);
    }
}
