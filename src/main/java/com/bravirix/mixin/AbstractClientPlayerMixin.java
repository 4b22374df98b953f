/*
 * Hooks three client player methods at their start so that a player whose UUID has an entry in
 * ClientSkinStore gets that stored texture and model name and counts as having a loaded skin;
 * without an entry the vanilla method runs unchanged.
 */
package com.bravirix.mixin;

import com.bravirix.skin.client.ClientSkinStore;

import java.util.UUID;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 让使用自定义皮肤的玩家实体渲染时按其自定义皮肤与模型显示。
 */
@Mixin(AbstractClientPlayer.class)
public abstract class AbstractClientPlayerMixin {

    @Inject(method = "getSkinTextureLocation", at = @At("HEAD"), cancellable = true)
    private void bravirix$customSkinLocation(CallbackInfoReturnable<ResourceLocation> cir) {
        // The cast through Object reaches the target class from inside the mixin, and the
        // resulting UUID is the lookup key for every override here.
        UUID id = ((AbstractClientPlayer) (Object) this).m_20148_();
        ResourceLocation location = ClientSkinStore.getLocation(id);
        if (location != null) {
            cir.setReturnValue(location);
        }
    }

    @Inject(method = "getModelName", at = @At("HEAD"), cancellable = true)
    private void bravirix$customModelName(CallbackInfoReturnable<String> cir) {
        UUID id = ((AbstractClientPlayer) (Object) this).m_20148_();
        String model = ClientSkinStore.getModel(id);
        if (model != null) {
            cir.setReturnValue(model);
        }
    }

    @Inject(method = "isSkinLoaded", at = @At("HEAD"), cancellable = true)
    private void bravirix$customSkinLoaded(CallbackInfoReturnable<Boolean> cir) {
        UUID id = ((AbstractClientPlayer) (Object) this).m_20148_();
        // Loaded status follows the texture location alone, so a stored model name without a
        // location leaves the vanilla answer in place.
        if (ClientSkinStore.getLocation(id) != null) {
            cir.setReturnValue(true);
        }
    }
}
