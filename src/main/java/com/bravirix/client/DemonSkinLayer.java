/*
 * Adds two extra textured passes over a player model: a blood overlay lit by the scene's light,
 * then an eye overlay at full light. Both passes render only for players whose m_20148_ value
 * ClientDemonState.isDemon reports as true.
 */
package com.bravirix.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class DemonSkinLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    private static final ResourceLocation BLOOD_TEXTURE = new ResourceLocation("bravirix",
            "textures/entity/demon_blood_overlay.png");

    private static final ResourceLocation EYES_TEXTURE = new ResourceLocation("bravirix",
            "textures/entity/demon_eyes_glow.png");

    public DemonSkinLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight,
            AbstractClientPlayer player, float limbSwing, float limbSwingAmount,
            float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {

        // When m_20145_ is true the layer draws nothing, so neither overlay appears.
        if (player.m_20145_()) return;

        // 检查客户端本地缓存的状态
        if (!ClientDemonState.isDemon(player.m_20148_())) return;

        // Both passes reuse the parent's model from m_117386_ with the current pose and a colour
        // of 1,1,1,1, so the texture's own colours show unchanged. The blood pass takes
        // packedLight, so it darkens with the body.
        VertexConsumer bloodBuffer = buffer.m_6299_(RenderType.m_110473_(BLOOD_TEXTURE));
        this.m_117386_().m_7695_(poseStack, bloodBuffer, packedLight,
                OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);

        // 眼睛以满亮度绘制，呈发光效果
        VertexConsumer eyeBuffer = buffer.m_6299_(RenderType.m_110473_(EYES_TEXTURE));
        // 0xF000F0 packs light level 15 shifted left by 4 (0xF0) into both the low and the high 16
        // bits. That is the highest value for both halves, so the eyes ignore the world's
        // lighting.
        this.m_117386_().m_7695_(poseStack, eyeBuffer, 0xF000F0,
                OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
    }
}
