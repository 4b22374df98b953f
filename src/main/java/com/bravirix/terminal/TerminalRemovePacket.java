/*
 * Carries one entry id from client to server. On the server the handler asks SharedTerminalState
 * to remove that entry, passing the sender's permission check as the operator flag. It reports the
 * result in chat, and on success rebroadcasts the whole terminal to every online player.
 */
package com.bravirix.terminal;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class TerminalRemovePacket {
    private final long id;

    public TerminalRemovePacket(long id) {
        this.id = id;
    }

    public static void encode(TerminalRemovePacket msg, FriendlyByteBuf buf) {
        buf.writeLong(msg.id);
    }

    public static TerminalRemovePacket decode(FriendlyByteBuf buf) {
        return new TerminalRemovePacket(buf.readLong());
    }

    public static void handle(TerminalRemovePacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The work is queued so the shared state changes outside the network handler. A null
        // sender ends it with no message.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            SharedTerminalState state = SharedTerminalState.get(player.f_8924_);
            boolean ok = state.remove(msg.id, player.m_20310_(2));
            if (!ok) {
                // One message covers both failure cases, because remove returns false for either.
                player.m_213846_(Component.m_237113_("§c删除失败：记录不存在或无权删除"));
                return;
            }
            player.m_213846_(Component.m_237113_("§a已从共享终端删除"));
            TerminalSyncPacket.broadcast(player.f_8924_);
        });
        ctx.get().setPacketHandled(true);
    }
}
