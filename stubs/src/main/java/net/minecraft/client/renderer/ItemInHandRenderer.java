// Stand-in for Minecraft's net.minecraft.client.renderer.ItemInHandRenderer: first-person hands; draws nothing.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemInHandRenderer {
    private final Minecraft minecraft;

    public ItemInHandRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** renderArmWithItem: the bare arm for an empty main hand, else the held item. */
    public void m_109371_(AbstractClientPlayer player, float partialTicks, float pitch, InteractionHand hand,
                          float swingProgress, ItemStack stack, float equipProgress, PoseStack pose,
                          MultiBufferSource buffers, int packedLight) {
        // The main hand always counts as the right side here, whereas the game takes the side from
        // the player's main-arm setting, so a left-handed player holds the main item on the left.
        boolean mainHand = hand == InteractionHand.MAIN_HAND;
        if (stack.m_41619_()) {
            if (mainHand && !player.m_20145_()) m_109346_(pose, buffers, packedLight, equipProgress, swingProgress, true);
        } else {
            m_269530_(player, stack, mainHand ? ItemDisplayContext.FIRST_PERSON_RIGHT_HAND : ItemDisplayContext.FIRST_PERSON_LEFT_HAND,
                    !mainHand, pose, buffers, packedLight);
        }
    }

    /** renderPlayerArm: the local player's renderer draws the right or left hand. */
    private void m_109346_(PoseStack pose, MultiBufferSource buffers, int packedLight, float equipProgress,
                           float swingProgress, boolean rightArm) {
        AbstractClientPlayer player = minecraft.f_91074_;
        EntityRenderer<?> r = minecraft.m_91290_().m_114382_(player);
        if (!(r instanceof PlayerRenderer renderer)) return;
        if (rightArm) renderer.m_117770_(pose, buffers, packedLight, player);
        else renderer.m_117813_(pose, buffers, packedLight, player);
    }

    /** renderItem */
    public void m_269530_(LivingEntity entity, ItemStack stack, ItemDisplayContext context, boolean leftHand,
                          PoseStack pose, MultiBufferSource buffers, int packedLight) {
    }
}
