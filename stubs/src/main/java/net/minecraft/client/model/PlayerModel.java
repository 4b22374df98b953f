// Stand-in for Minecraft's net.minecraft.client.model.PlayerModel: the player model (wide or slim arms); draws nothing.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

public class PlayerModel<T extends net.minecraft.world.entity.LivingEntity> {
    /** slim */
    private final boolean slim;

    public PlayerModel(boolean slim) {
        this.slim = slim;
    }

    /** renderToBuffer */
    public void m_7695_(PoseStack pose, VertexConsumer buffer, int packedLight, int packedOverlay, float r, float g, float b, float a) {
    }
}
