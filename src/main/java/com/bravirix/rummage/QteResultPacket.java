package com.bravirix.rummage;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client → server: the outcome of the QTE the server triggered. Handed to
 * RummageEventHandler.handleQteResult, which opens the block's menu on success.
 */
public class QteResultPacket {

    private final boolean success;

    public QteResultPacket(boolean success) { this.success = success; }

    public static void encode(QteResultPacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.success);
    }

    public static QteResultPacket decode(FriendlyByteBuf buf) {
        return new QteResultPacket(buf.readBoolean());
    }

    public static void handle(QteResultPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sender = ctx.get().getSender();
            if (sender != null) RummageEventHandler.handleQteResult(sender, msg.success);
        });
        ctx.get().setPacketHandled(true);
    }
}
