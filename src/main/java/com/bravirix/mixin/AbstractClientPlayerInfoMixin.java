/*
 * Makes getPlayerInfo on a client player that ClientCorpses marks as fake return the PlayerInfo
 * cached under that player's UUID.
 */
package com.bravirix.mixin;

import com.bravirix.panel.client.ClientCorpses;

import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.AbstractClientPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 注入 getPlayerInfo：尸体假玩家直接返回按 UUID 缓存的 PlayerInfo，
 * 使其使用对应的皮肤。无缓存的 PlayerInfo 则沿用原版逻辑。
 */
@Mixin(AbstractClientPlayer.class)
public abstract class AbstractClientPlayerInfoMixin {

    /**
     * Injected at HEAD and cancellable, so setting a return value skips the vanilla lookup
     * entirely. Real players return at once, and their lookup is never changed.
     */
    @Inject(method = "getPlayerInfo", at = @At("HEAD"), cancellable = true)
    private void bravirix$corpsePlayerInfo(CallbackInfoReturnable<PlayerInfo> cir) {
        AbstractClientPlayer player = (AbstractClientPlayer) (Object) this;
        if (!ClientCorpses.isFakePlayer(player)) {
            return;
        }
        PlayerInfo info = ClientCorpses.playerInfo(player.m_20148_());
        if (info != null) {
            cir.setReturnValue(info);
        }
    }
}
