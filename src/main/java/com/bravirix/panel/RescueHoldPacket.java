/*
 * Client-to-server request to rescue the entity with the given id. The id is written and read with
 * the matching buffer calls, then handed on the server thread, together with the sending player,
 * to DownedSystem.onRescueHold.
 */
package com.bravirix.panel;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** C2S：客户端发送救援目标的实体 ID，交由 DownedSystem 处理。 */
public class RescueHoldPacket {

    private final int targetId;

    public RescueHoldPacket(int targetId) { this.targetId = targetId; }

    public static void encode(RescueHoldPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.targetId);
    }

    public static RescueHoldPacket decode(FriendlyByteBuf buf) {
        return new RescueHoldPacket(buf.m_130242_());
    }

    public static void handle(RescueHoldPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sender = ctx.get().getSender();
            // A null sender means no server player sent the packet, and it is dropped. No check on
            // the id is made here; DownedSystem receives it as sent.
            if (sender != null) DownedSystem.onRescueHold(sender, msg.targetId);
        });
        ctx.get().setPacketHandled(true);
    }
}
