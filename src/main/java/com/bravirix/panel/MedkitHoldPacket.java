/*
 * Client-to-server signal, sent on every tick the use button is held with a medkit. It carries no
 * data; on the server thread the sending player is handed to MedkitSystem.onHold, which checks the
 * hand, health and config and advances the charge.
 */
package com.bravirix.panel;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** C2S：客户端按住使用键蓄力医疗包，每 tick 发送一次。 */
public class MedkitHoldPacket {

    public MedkitHoldPacket() {}

    public static void encode(MedkitHoldPacket msg, FriendlyByteBuf buf) {
    }

    public static MedkitHoldPacket decode(FriendlyByteBuf buf) {
        return new MedkitHoldPacket();
    }

    public static void handle(MedkitHoldPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sender = ctx.get().getSender();
            // A null sender means no server player sent the packet, and it is dropped.
            if (sender != null) MedkitSystem.onHold(sender);
        });
        ctx.get().setPacketHandled(true);
    }
}
