/*
 * Hooks into client renderer setup on the mod event bus. It registers the corpse entity renderer.
 * For each player skin renderer, it adds a DemonSkinLayer and swaps the vanilla cape layer for a
 * CapeHiderLayer. The swap reaches the renderer's layer list through reflection, and any failure
 * there is swallowed, leaving the cape layer unchanged.
 */
package com.bravirix.client;

import com.bravirix.entity.ModEntities;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.CapeLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

@Mod.EventBusSubscriber(modid = "bravirix", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ClientEvents {

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.CORPSE.get(), CorpseRenderer::new);
    }

    @SubscribeEvent
    public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
        // Add custom layer to all player skins
        for (String skinName : event.getSkins()) {
            // Skins whose renderer is not a PlayerRenderer are skipped.
            if (event.getSkin(skinName) instanceof PlayerRenderer playerRenderer) {
                playerRenderer.m_115326_(new DemonSkinLayer(playerRenderer));
                // The cape wrap runs after the demon layer is appended; because it replaces the
                // cape entry in place, existing layer order is kept.
                wrapCapeLayer(playerRenderer);
            }
        }
    }

    /**
     * 把已注册的 vanilla {@link CapeLayer} 包成 {@link CapeHiderLayer}，使得披风
     * 渲染能受"隐藏披风"功能开关控制。通过反射替换 LivingEntityRenderer 的
     * layers 字段（SRG 名 {@code f_115291_}）。失败时静默——披风会按 vanilla 行为渲染。
     */
    @SuppressWarnings("unchecked")
    private static void wrapCapeLayer(PlayerRenderer playerRenderer) {
        try {
            Field f = ObfuscationReflectionHelper
                    .findField(LivingEntityRenderer.class, "f_115291_");
            List<RenderLayer<?, ?>> layers =
                    (List<RenderLayer<?, ?>>) f.get(playerRenderer);
            for (int i = 0; i < layers.size(); i++) {
                RenderLayer<?, ?> layer = layers.get(i);
                // Only the first cape layer found is replaced, and the method returns at once.
                if (layer instanceof CapeLayer cape && !(layer instanceof CapeHiderLayer)) {
                    layers.set(i, new CapeHiderLayer(playerRenderer, cape));
                    return;
                }
            }
        } catch (Throwable ignored) {
            // 反射失败不影响主功能，只是披风不可隐藏
        }
    }
}
