package com.bravirix.hud;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Replaces the vanilla health row with a plain numeric readout
 * ("20" / "20+4") next to a small pixel heart.
 *
 * <p>Cancels only vanilla's {@code player_health} overlay, and only while the local player has more
 * than 30 health or a HUD-highlighted status (wither / frozen / poison / absorption).
 * Otherwise the vanilla heart row is left untouched.</p>
 *
 * <p>Any throwable while drawing is swallowed so a render problem never crashes the frame.</p>
 */
@Mod.EventBusSubscriber(modid = "bravirix", value = Dist.CLIENT)
public final class PlayerVitalsHud {
    private static final ResourceLocation HEALTH_ID = new ResourceLocation("player_health");

    /** Normal/base number color. */
    private static final int COL_BASE = -43674;
    /** Absorption. */
    private static final int COL_GOLD = -11716;
    /** Wither. */
    private static final int COL_WITHER = -15724524;
    /** Frozen. */
    private static final int COL_FREEZE = -7350017;
    /** Poisoned. */
    private static final int COL_POISON = -9119412;

    private PlayerVitalsHud() {
    }

    @SubscribeEvent
    public static void onOverlayPre(RenderGuiOverlayEvent.Pre event) {
        // Every overlay fires this Pre event. Only the one whose id equals HEALTH_ID is handled,
        // so no other overlay is ever cancelled.
        if (!HEALTH_ID.equals(event.getOverlay().id())) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        // With no local player, or with the f_92062_ flag set, nothing is cancelled or drawn and
        // the vanilla row behaves as usual.
        if (player == null || mc.f_91066_.f_92062_) {
            return;
        }
        try {
            Integer color = statusColor(player);
            // Cancelling and drawing happen together: cancelling alone would leave no health
            // readout. A throw after setCanceled leaves the row empty for that frame.
            if (player.m_21223_() > 30.0F || color != null) {
                event.setCanceled(true);
                drawNumeric(event.getGuiGraphics(), mc, player, color);
            }
        } catch (Throwable ignored) {
            // Never let a render-phase throwable propagate.
        }
    }

    /** Null when the player has no HUD-highlighted status. */
    private static Integer statusColor(LocalPlayer player) {
        // The check order sets the priority when several statuses apply: wither, then frozen, then
        // poison, then absorption.
        if (player.m_21023_(MobEffects.f_19615_)) {
            return COL_WITHER;
        }
        if (isFrozen(player)) {
            return COL_FREEZE;
        }
        if (player.m_21023_(MobEffects.f_19614_)) {
            return COL_POISON;
        }
        if (player.m_6103_() > 0.0F) {
            return COL_GOLD;
        }
        return null;
    }

    private static boolean isFrozen(LocalPlayer player) {
        if (player.m_146890_()) {
            return true;
        }
        for (MobEffectInstance eff : player.m_21220_()) {
            // Effects with no registry id are skipped. Any effect path containing "freeze" or
            // "frost", in any namespace, counts as frozen.
            ResourceLocation id = BuiltInRegistries.f_256974_.m_7981_(eff.m_19544_());
            if (id != null) {
                String path = id.m_135815_();
                if (path.contains("freeze") || path.contains("frost")) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void drawNumeric(GuiGraphics g, Minecraft mc, LocalPlayer player, Integer color) {
        int c = color != null ? color : COL_BASE;
        // Anchored 91 left of centre and 40 above the bottom. For example, a 427x240 GUI gives x =
        // 213 - 91 = 122 and y = 200.
        int x = g.m_280182_() / 2 - 91;
        int y = g.m_280206_() - 40;
        drawHeart(g, x, y, c);
        // The text starts 4 past the heart's 14-wide body and 2 below its top.
        g.m_280056_(mc.f_91062_, formatValue(player), x + 18, y + 2, c, true);
    }

    private static String formatValue(LocalPlayer player) {
        StringBuilder sb = new StringBuilder(trim1(player.m_21223_()));
        float absorption = player.m_6103_();
        if (absorption > 0.0F) {
            sb.append('+').append(trim1(absorption));
        }
        return sb.toString();
    }

    private static String trim1(float v) {
        // Whole values print without decimals, so 20.0 becomes "20" and 4.5 becomes "4.5". The
        // decimal separator follows the default locale.
        return v == Math.floor(v) ? String.valueOf((int) v) : String.format("%.1f", v);
    }

    /** A small pixel heart (two top bumps + tapering body). */
    private static void drawHeart(GuiGraphics g, int x, int y, int color) {
        // The heart is 14 wide and 12 tall. Below y+6 each row narrows by 2 on both sides, ending
        // in a 2-wide tip.
        g.m_280509_(x + 2, y, x + 6, y + 2, color);
        g.m_280509_(x + 8, y, x + 12, y + 2, color);
        g.m_280509_(x, y + 2, x + 14, y + 6, color);
        g.m_280509_(x + 2, y + 6, x + 12, y + 8, color);
        g.m_280509_(x + 4, y + 8, x + 10, y + 10, color);
        g.m_280509_(x + 6, y + 10, x + 8, y + 12, color);
    }
}
