/*
 * Makes an empty client-to-server request: encode writes nothing and decode reads nothing. handle
 * answers the sending player with TerminalSyncPacket.send on the server thread.
 */
package com.bravirix.terminal;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** 客户端 -> 服务器：打开共享终端时请求一次全量同步（回复 TerminalSyncPacket）。 */
public class TerminalRequestPacket {

    public TerminalRequestPacket() {
    }

    public static void encode(TerminalRequestPacket msg, FriendlyByteBuf buf) {
    }

    public static TerminalRequestPacket decode(FriendlyByteBuf buf) {
        return new TerminalRequestPacket();
    }

    public static void handle(TerminalRequestPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // With no sending player there is no one to reply to, so nothing is sent.
            if (player == null) return;
            TerminalSyncPacket.send(player);
        });
        ctx.get().setPacketHandled(true);
    }
}
