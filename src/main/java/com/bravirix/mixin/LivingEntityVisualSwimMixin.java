/*
 * Forces the swimming/crawling visual pose for client players whose entity id ClientDownedStatus
 * lists as downed, by making isVisuallySwimming return true.
 */
package com.bravirix.mixin;

import com.bravirix.panel.client.ClientDownedStatus;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public abstract class LivingEntityVisualSwimMixin {

    @Inject(method = "isVisuallySwimming", at = @At("HEAD"), cancellable = true)
    private void bravirix$forceCrawlPose(CallbackInfoReturnable<Boolean> cir) {
        // Non-player living entities, and players not listed as downed, keep the vanilla result;
        // the hook never forces false.
        if (!((Object) this instanceof AbstractClientPlayer)) {
            return;
        }
        if (ClientDownedStatus.isDownedEntity(((Entity) (Object) this).m_19879_())) {
            cir.setReturnValue(true);
        }
    }
}
