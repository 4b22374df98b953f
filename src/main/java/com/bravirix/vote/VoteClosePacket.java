/*
 * Sends a field-less signal from server to client through VoteCommand.finish to every player, so
 * encode and decode move no bytes. handle calls VoteClientState.receiveClose on the client thread,
 * and DistExecutor keeps that call off a dedicated server.
 */
package com.bravirix.vote;

import com.bravirix.vote.client.VoteClientState;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * 服务端 -> 客户端：投票结束，清空客户端投票状态并关闭投票对话框。无字段。
 */
public class VoteClosePacket {

    public VoteClosePacket() {}

    public static void encode(VoteClosePacket msg, FriendlyByteBuf buf) {}

    public static VoteClosePacket decode(FriendlyByteBuf buf) {
        return new VoteClosePacket();
    }

    public static void handle(VoteClosePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> VoteClientState::receiveClose));
        ctx.get().setPacketHandled(true);
    }
}
