/*
 * Carries one player's demon flag from server to client: encode writes the player id and then the
 * boolean, decode reads them back in that order, and handle queues ClientDemonState.set on the
 * main thread.
 */
package com.bravirix.network;

import com.bravirix.client.ClientDemonState;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * 服务端 → 客户端：同步某个玩家的恶魔态。
 */
public class SyncDemonStatePacket {

    private final UUID playerId;
    private final boolean demon;

    public SyncDemonStatePacket(UUID playerId, boolean demon) {
        this.playerId = playerId;
        this.demon = demon;
    }

    public static void encode(SyncDemonStatePacket msg, FriendlyByteBuf buf) {
        buf.m_130077_(msg.playerId);
        buf.writeBoolean(msg.demon);
    }

    public static SyncDemonStatePacket decode(FriendlyByteBuf buf) {
        return new SyncDemonStatePacket(buf.m_130259_(), buf.readBoolean());
    }

    public static void handle(SyncDemonStatePacket msg, Supplier<NetworkEvent.Context> ctx) {
        // DistExecutor only runs the inner lambda on the client dist, so a dedicated server never
        // touches ClientDemonState.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientDemonState.set(msg.playerId, msg.demon)));
        ctx.get().setPacketHandled(true);
    }
}
