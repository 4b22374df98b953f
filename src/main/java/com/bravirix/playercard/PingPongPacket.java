package com.bravirix.playercard;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client → server: the echo of a {@link PingMeasurePacket}'s stamp. The
 * server stores the round trip in {@link PingManager}.
 */
public class PingPongPacket {

    private final long sentAt;

    public PingPongPacket(long sentAt) { this.sentAt = sentAt; }

    public static void encode(PingPongPacket msg, FriendlyByteBuf buf) {
        buf.writeLong(msg.sentAt);
    }

    public static PingPongPacket decode(FriendlyByteBuf buf) {
        return new PingPongPacket(buf.readLong());
    }

    public static void handle(PingPongPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sender = ctx.get().getSender();
            if (sender != null) PingManager.record(sender.m_20148_(), msg.sentAt);
        });
        ctx.get().setPacketHandled(true);
    }
}
