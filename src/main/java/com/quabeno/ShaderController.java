/*
 * Mod entry point: the constructor sets up networking and joins the Forge event bus, after which
 * the two handlers add the shader command and, on each login, resend that player's stored lock so
 * a lock outlasts a relog. Only entries found in ShaderLockStore are replayed, as FORCE_ON or
 * FORCE_OFF from the entry's enabled flag plus its pack name.
 */
package com.quabeno;

import com.quabeno.command.ShaderCommand;
import com.quabeno.network.NetworkHandler;
import com.quabeno.network.ShaderControlPacket;
import com.quabeno.server.ShaderLockStore;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod(ShaderController.MOD_ID)
public class ShaderController {

    public static final String MOD_ID = "shadercontroller";

    public ShaderController() {
        NetworkHandler.register();
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        ShaderCommand.register(event.getDispatcher());
    }

    @SubscribeEvent
    public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // The pattern both filters and binds; any entity that is not a ServerPlayer is skipped,
        // since only a ServerPlayer can be a PacketDistributor.PLAYER target.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        ShaderLockStore.LockEntry entry = ShaderLockStore.get(player.m_20148_());
        if (entry == null) return;

        ShaderControlPacket.Action action = entry.enabled
                ? ShaderControlPacket.Action.FORCE_ON
                : ShaderControlPacket.Action.FORCE_OFF;
        NetworkHandler.INSTANCE.send(
                PacketDistributor.PLAYER.with(() -> player),
                new ShaderControlPacket(action, entry.shaderPack)
        );
    }
}
