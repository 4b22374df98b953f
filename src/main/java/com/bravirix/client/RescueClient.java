/*
 * Handles the client side of reviving a downed player by holding the RESCUE key. Each END client
 * tick re-picks the target from what the crosshair hit: a player other than the local one, marked
 * downed by ClientDownedStatus and within RESCUE_RANGE. While the key is held, the tick raises
 * localProgress by one and sends a RescueHoldPacket carrying the target id. Losing the target or
 * releasing the key resets the progress. onRenderGui reads targetId and localProgress to show a
 * hint, and the bar once progress is above zero.
 */
package com.bravirix.client;

import com.bravirix.network.NetworkHandler;
import com.bravirix.panel.RescueHoldPacket;
import com.bravirix.panel.client.ClientDownedStatus;
import com.bravirix.panel.client.ModKeyMappings;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 对准倒地队友长按 {@link ModKeyMappings#RESCUE} 进行救援，并显示进度条。
 */
@Mod.EventBusSubscriber(modid = "bravirix", value = Dist.CLIENT)
public final class RescueClient {

    /**
     * The bar's full length in ticks; the local counter stops here, which is 10 seconds at 20
     * ticks per second.
     */
    public static final int RESCUE_TICKS = 200;
    /**
     * The largest distance at which a target still counts, in the units m_20270_ returns.
     */
    public static final float RESCUE_RANGE = 4.5f;

    /**
     * The entity id of the current target, or -1 when there is none; the renderer hides everything
     * at -1.
     */
    private static int targetId = -1;
    /**
     * Counts ticks of continuous holding and is used only to draw the bar.
     */
    private static int localProgress = 0;

    private RescueClient() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null || mc.f_91080_ != null) {
            targetId = -1;
            localProgress = 0;
            return;
        }

        // Picked again every tick, so looking away or the target moving out of range drops it at
        // once.
        targetId = pickDownedTarget(mc);
        if (targetId < 0) {
            localProgress = 0;
            return;
        }
        if (ModKeyMappings.RESCUE.m_90857_()) {
            // Progress grows one per held tick and stops at 200, while a packet keeps going out
            // every tick.
            localProgress = Math.min(localProgress + 1, RESCUE_TICKS);
            NetworkHandler.CHANNEL.sendToServer(new RescueHoldPacket(targetId));
        } else {
            localProgress = 0;
        }
    }

    private static int pickDownedTarget(Minecraft mc) {
        // Gives -1 unless the hit is an entity, and then also for any entity that is not another
        // client player.
        if (mc.f_91077_ instanceof EntityHitResult ehr) {
            Entity hit = ehr.m_82443_();
            if (hit instanceof AbstractClientPlayer && hit != mc.f_91074_) {
                if (!ClientDownedStatus.isDownedEntity(hit.m_19879_())) return -1;
                if (mc.f_91074_.m_20270_(hit) > RESCUE_RANGE) return -1;
                return hit.m_19879_();
            }
            return -1;
        }
        return -1;
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null || mc.f_91066_.f_92062_ || targetId < 0) return;
        GuiGraphics g = event.getGuiGraphics();
        int w = mc.m_91268_().m_85445_();
        int h = mc.m_91268_().m_85446_();

        Component hint = Component.m_237113_("§e长按 ")
                .m_7220_(ModKeyMappings.RESCUE.m_90863_())
                .m_7220_(Component.m_237113_("§e 键救援"));
        g.m_280653_(mc.f_91062_, hint, w / 2, h - 58, 0xFFFFFF);

        // The hint shows whenever a target exists; the bar appears only while the key is held.
        if (localProgress > 0) {
            int bw = 120;
            int bh = 6;
            int x = w / 2 - bw / 2;
            int y = h - 46;
            g.m_280509_(x - 1, y - 1, x + bw + 1, y + bh + 1, 0xB0000000);
            // Fill width is 120 × progress / 200; for example, 100 ticks fill 60 pixels.
            g.m_280509_(x, y, x + (int) (bw * localProgress / (float) RESCUE_TICKS), y + bh, 0xFF50C878);
        }
    }
}
