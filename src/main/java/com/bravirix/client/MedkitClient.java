/*
 * Runs the client side of medkit charging. Each client tick, onClientTick asks shouldHold whether
 * charging goes on. If it does, it derives localProgress from the wall-clock time since
 * holdStartMs, spawns small particle puffs and sends a MedkitHoldPacket; if not, it clears that
 * state. The server's answer arrives through applyResult, which on completion starts a 14-tick
 * flash and a particle burst. onRenderGui draws the bar from the same static fields, so these
 * three entry points share all state and no other state exists.
 */
package com.bravirix.client;

import com.bravirix.item.MedkitItem;
import com.bravirix.network.NetworkHandler;
import com.bravirix.panel.MedkitHoldPacket;
import com.bravirix.panel.client.ClientDownedState;
import com.bravirix.panel.client.ClientDownedStatus;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 急救包：手持急救包按住右键蓄力治疗，显示进度条与治疗粒子。
 */
@Mod.EventBusSubscriber(modid = "bravirix", value = Dist.CLIENT)
public final class MedkitClient {

    /**
     * Charge progress in 50 ms units, capped at the needed amount; zero means no charge is in
     * progress.
     */
    private static int localProgress;
    /**
     * Wall-clock start of the current hold; 0 marks "not started", so the first holding tick
     * stamps it.
     */
    private static long holdStartMs;
    /**
     * Ticks left for the green "done" bar after a completed heal; counted down in onClientTick.
     */
    private static int completeFlashTicks;

    /**
     * Clears only the charge fields, leaving completeFlashTicks running so a finished bar keeps
     * showing.
     */
    private static void resetHold() {
        holdStartMs = 0L;
        localProgress = 0;
    }

    private MedkitClient() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is handled, so the logic runs once per tick rather than twice.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) {
            resetHold();
            return;
        }
        // A non-null f_91080_ also cancels the hold, so the charge restarts from zero afterwards.
        if (mc.f_91080_ != null) {
            resetHold();
            return;
        }
        if (completeFlashTicks > 0) {
            completeFlashTicks--;
        }
        if (shouldHold(mc)) {
            long now = System.currentTimeMillis();
            if (holdStartMs == 0L) {
                holdStartMs = now;
            }
            // The needed amount is the configured seconds times 20, floored at 1 so a zero setting
            // cannot leave need at 0 for the later division.
            int need = Math.max(1, ClientDownedState.getMedkitChargeSeconds() * 20);
            // Progress follows elapsed milliseconds rather than counted ticks: with 3 seconds
            // configured, need is 60, and 1500 ms after the start gives 1500 / 50 = 30, half the
            // bar.
            localProgress = (int) Math.min(need, (now - holdStartMs) / 50L);
            // Two particles every third holding tick keep the effect light; the counter only
            // resets when holding stops.
            if (++chargeFxTick % 3 == 0) {
                spawnHealFx(mc, 2, false);
            }
            // A packet goes out on every holding tick; the client does not decide completion
            // itself and waits for applyResult.
            NetworkHandler.sendToServer(new MedkitHoldPacket());
        } else {
            chargeFxTick = 0;
            resetHold();
        }
    }

    private static int chargeFxTick;

    /**
     * All four conditions must pass: medkits enabled, a MedkitItem from m_21205_, the player not
     * downed, and m_21223_ below m_21233_ with the m_91584_ check true.
     */
    private static boolean shouldHold(Minecraft mc) {
        if (!ClientDownedState.isMedkitEnabled()) return false;
        if (!(mc.f_91074_.m_21205_().m_41720_() instanceof MedkitItem)) return false;
        if (ClientDownedStatus.isDownedEntity(mc.f_91074_.m_19879_())) return false;
        return mc.f_91074_.m_21223_() < mc.f_91074_.m_21233_()
                && mc.f_91067_.m_91584_();
    }

    // state 为 1 表示治疗完成；否则仅在不再按住时清空蓄力
    public static void applyResult(byte state) {
        // Completion clears the charge before the flash starts, so onRenderGui sees localProgress
        // 0 and draws the full green bar for 14 ticks.
        if (state == 1) {
            resetHold();
            chargeFxTick = 0;
            completeFlashTicks = 14;
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ != null && mc.f_91073_ != null) {
                spawnHealFx(mc, 26, true);
                mc.f_91074_.m_5661_(Component.m_237113_("§a❤ 治疗完成"), true);
            }
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        // While the player still meets every hold condition, a non-completion reply is ignored, so
        // the charge keeps running instead of flickering back to zero.
        if (mc.f_91074_ != null && mc.f_91073_ != null && mc.f_91080_ == null && shouldHold(mc)) {
            return;
        }
        resetHold();
    }

    /**
     * Places count particles at random spots within ±0.5 blocks horizontally and 0 to 1.7 blocks
     * up; a burst gives them a vertical speed of 0.1 instead of 0.04.
     */
    private static void spawnHealFx(Minecraft mc, int count, boolean burst) {
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;
        RandomSource rnd = mc.f_91073_.f_46441_;
        for (int i = 0; i < count; i++) {
            double x = mc.f_91074_.m_20185_() + (rnd.m_188500_() - 0.5) * 1.0;
            double y = mc.f_91074_.m_20186_() + rnd.m_188500_() * 1.7;
            double z = mc.f_91074_.m_20189_() + (rnd.m_188500_() - 0.5) * 1.0;
            mc.f_91073_.m_7106_(ParticleTypes.f_123748_, x, y, z, 0.0, burst ? 0.1 : 0.04, 0.0);
        }
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        // Nothing is drawn unless a charge is in progress or the completion flash is still
        // counting down.
        if (localProgress <= 0 && completeFlashTicks <= 0) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null || mc.f_91066_.f_92062_) return;

        GuiGraphics g = event.getGuiGraphics();
        int w = mc.m_91268_().m_85445_();
        int h = mc.m_91268_().m_85446_();
        int need = Math.max(1, ClientDownedState.getMedkitChargeSeconds() * 20);
        int bw = 120;
        int bh = 6;
        int x = w / 2 - bw / 2;
        int y = h / 2 + 14;
        // Done means the flash alone is active, so the fill is forced to need, making a full bar.
        boolean done = localProgress <= 0;
        int fillTicks = done ? need : localProgress;
        g.m_280509_(x - 1, y - 1, x + bw + 1, y + bh + 1, 0xB0000000);
        // The fill width is 120 × progress / need; for example, 30 of 60 fills 60 pixels.
        g.m_280509_(x, y, x + (int) ((float) (bw * fillTicks) / need), y + bh,
                done ? 0xFF4ADE80 : 0xFFFFC24A);
        g.m_280137_(mc.f_91062_, done ? "治疗完成 ✓" : "治疗中…",
                w / 2, y - 12, done ? 0xFF4ADE80 : 0xFFFFFF);
    }
}
