// Stand-in for Minecraft's net.minecraft.client.renderer.entity.player.PlayerRenderer: a player skin's renderer.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.CapeLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;

public class PlayerRenderer extends LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    public PlayerRenderer(EntityRendererProvider.Context context, boolean slim) {
        super(context, new PlayerModel<>(slim), 0.5F);
        // Only the cape layer is added. Minecraft's renderer also adds armour, held-item, elytra
        // and other layers. The hand renderers below draw nothing either.
        m_115326_(new CapeLayer(this));
    }

    /** render: Forge's RenderPlayerEvent.Pre can cancel it; Post follows. */
    @Override
    public void m_7392_(AbstractClientPlayer player, float entityYaw, float partialTicks, PoseStack pose,
                        MultiBufferSource buffers, int packedLight) {
        if (MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(player, this, partialTicks, pose, buffers, packedLight))) return;
        super.m_7392_(player, entityYaw, partialTicks, pose, buffers, packedLight);
        MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Post(player, this, partialTicks, pose, buffers, packedLight));
    }

    /** getTextureLocation: the player's skin. */
    @Override
    public ResourceLocation m_5478_(AbstractClientPlayer player) {
        return player.m_108560_();
    }

    /** renderRightHand */
    public void m_117770_(PoseStack pose, MultiBufferSource buffers, int packedLight, AbstractClientPlayer player) {
    }

    /** renderLeftHand */
    public void m_117813_(PoseStack pose, MultiBufferSource buffers, int packedLight, AbstractClientPlayer player) {
    }
}
