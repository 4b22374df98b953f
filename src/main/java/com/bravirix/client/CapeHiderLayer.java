/*
 * Stands in for the vanilla cape layer inside a player renderer's layer list, where ClientEvents
 * installs it at the cape layer's original index. Because it checks ClientFunctionState on every
 * render call, toggling the cape takes effect on the next frame without rebuilding the renderer.
 */
package com.bravirix.client;

import com.bravirix.panel.client.ClientFunctionState;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.CapeLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;

/**
 * 包装 vanilla {@link CapeLayer}：
 *   - {@link ClientFunctionState#isCapeHidden} 为真时直接跳过渲染
 *   - 否则交给原 CapeLayer 渲染
 */
public class CapeHiderLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    /**
     * The wrapped vanilla layer still does all the actual cape drawing.
     */
    private final CapeLayer original;

    public CapeHiderLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent,
                          CapeLayer original) {
        super(parent);
        this.original = original;
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                       AbstractClientPlayer player, float limbSwing, float limbSwingAmount,
                       float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        // When the cape is not hidden, every render argument is forwarded unchanged, so behaviour
        // matches the plain cape layer.
        if (ClientFunctionState.isCapeHidden()) {return;}
        original.m_6494_(poseStack, buffer, packedLight, player,
                limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch);
    }
}
