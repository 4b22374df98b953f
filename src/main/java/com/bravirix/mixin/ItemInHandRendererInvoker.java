/*
 * Accessor mixin that exposes ItemInHandRenderer's renderArmWithItem, so callers can supply their
 * own player, hand, swing progress and stack. ItemInHandRendererViewMixin casts the renderer to
 * this interface to redraw the hand for a viewed player.
 */
package com.bravirix.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(ItemInHandRenderer.class)
public interface ItemInHandRendererInvoker {
    /**
     * Parameter types and order must match the target method's descriptor exactly for the invoker
     * to bind.
     */
    @Invoker("renderArmWithItem")
    void bravirix$callRenderArmWithItem(AbstractClientPlayer player, float partialTicks,
                                             float pitch, InteractionHand hand, float swingProgress,
                                             ItemStack stack, float equipProgress,
                                             PoseStack poseStack, MultiBufferSource buffer,
                                             int packedLight);
}
