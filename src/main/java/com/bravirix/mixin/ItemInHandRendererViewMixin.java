/*
 * When ClientViewManager reports an active view, first-person hand rendering shows the viewed
 * player's held items and bare arms instead of the local player's. bravirix$viewTarget looks up
 * the viewed player in the client level on each call and returns null when nothing should change.
 * With a target, renderArmWithItem is cancelled and called again through ItemInHandRendererInvoker
 * for that target. The right and left arm calls inside renderPlayerArm are redirected to pass the
 * target. Without a target, every hook keeps vanilla behavior.
 */
package com.bravirix.mixin;

import com.bravirix.view.client.ClientViewManager;
import com.mojang.blaze3d.vertex.PoseStack;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin 到 ItemInHandRenderer：
 *  - renderArmWithItem：视角中的玩家手持物品换成被监视目标的
 *  - renderPlayerArm：空手时（右臂/左臂）渲染换成被监视目标的皮肤和姿势
 */
@Mixin(ItemInHandRenderer.class)
public abstract class ItemInHandRendererViewMixin {

    // ── 物品 ─────────────────────────────────────────
    @Inject(method = "renderArmWithItem", at = @At("HEAD"), cancellable = true)
    private void bravirix$viewHand(AbstractClientPlayer player, float partialTick,
                                       float pitch, InteractionHand hand, float swingProgress,
                                       ItemStack stack, float equipProgress,
                                       PoseStack poseStack, MultiBufferSource buffer,
                                       int packedLight, CallbackInfo ci) {
        // On the re-invoked call the player argument is already the target, so viewTarget returns
        // null and the vanilla body runs instead of recursing.
        AbstractClientPlayer target = bravirix$viewTarget(player);
        if (target == null) return;
        // Cancelling first stops the local player's hand from also being drawn. Swing progress and
        // the held item are recomputed from the target for the requested hand, while pitch, equip
        // progress and light come from the local render.
        ci.cancel();
        ((ItemInHandRendererInvoker) (Object) this).bravirix$callRenderArmWithItem(
                target, partialTick, pitch, hand, target.m_21324_(partialTick),
                target.m_21120_(hand), equipProgress, poseStack, buffer, packedLight);
    }

    // ── 空手：替换 renderPlayerArm 里的 renderRightHand / renderLeftHand 调用对象 ──
    @Redirect(method = "renderPlayerArm",
              at = @At(value = "INVOKE",
                       target = "Lnet/minecraft/client/renderer/entity/player/PlayerRenderer;renderRightHand(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;ILnet/minecraft/client/player/AbstractClientPlayer;)V"))
    private void bravirix$redirectRightHand(PlayerRenderer renderer, PoseStack poseStack,
                                                 MultiBufferSource buffer, int packedLight,
                                                 AbstractClientPlayer clientPlayer) {
        // Falls back to the player vanilla passed in when no one is being viewed, so the call
        // behaves as if not redirected.
        AbstractClientPlayer target = bravirix$viewTarget(clientPlayer);
        renderer.m_117770_(poseStack, buffer, packedLight, target != null ? target : clientPlayer);
    }

    @Redirect(method = "renderPlayerArm",
              at = @At(value = "INVOKE",
                       target = "Lnet/minecraft/client/renderer/entity/player/PlayerRenderer;renderLeftHand(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;ILnet/minecraft/client/player/AbstractClientPlayer;)V"))
    private void bravirix$redirectLeftHand(PlayerRenderer renderer, PoseStack poseStack,
                                                MultiBufferSource buffer, int packedLight,
                                                AbstractClientPlayer clientPlayer) {
        // Same fallback as the right arm, applied to the left-arm call.
        AbstractClientPlayer target = bravirix$viewTarget(clientPlayer);
        renderer.m_117813_(poseStack, buffer, packedLight, target != null ? target : clientPlayer);
    }

    // ── 辅助 ─────────────────────────────────────────
    @Unique
    @Nullable
    private static AbstractClientPlayer bravirix$viewTarget(AbstractClientPlayer current) {
        // Checked first, so the level lookup is skipped entirely when no view is active.
        if (!ClientViewManager.isViewing()) return null;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return null;
        // The lookup yields null when no matching player exists in the client level, and then no
        // substitution happens.
        Player ent = mc.f_91073_.m_46003_(ClientViewManager.getViewing());
        // Returning null when the found player is the one already being rendered avoids swapping a
        // player for itself. It also ends the re-invoked renderArmWithItem path.
        return (ent instanceof AbstractClientPlayer acp && acp != current) ? acp : null;
    }
}
