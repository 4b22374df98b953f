package com.bravirix.playercard;

import com.bravirix.network.NetworkHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server → client: a ping probe stamped with the server's clock (ms). The
 * client sends the stamp straight back in a {@link PingPongPacket}.
 */
public class PingMeasurePacket {

    private final long sentAt;

    public PingMeasurePacket(long sentAt) { this.sentAt = sentAt; }

    public static void encode(PingMeasurePacket msg, FriendlyByteBuf buf) {
        buf.writeLong(msg.sentAt);
    }

    public static PingMeasurePacket decode(FriendlyByteBuf buf) {
        return new PingMeasurePacket(buf.readLong());
    }

    public static void handle(PingMeasurePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                NetworkHandler.sendToServer(new PingPongPacket(msg.sentAt))));
        ctx.get().setPacketHandled(true);
    }
}
