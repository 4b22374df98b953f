/*
 * Carries a new per-player limit and total limit from client to server. The handler refuses
 * senders who fail the permission check. It then validates both values against -1 to MAX_LIMIT and
 * applies them to SharedTerminalState. After a successful change it rebroadcasts so every client
 * shows the new capacity.
 */
package com.bravirix.terminal;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class TerminalSettingsPacket {
    private final int perPlayerLimit;
    private final int totalLimit;

    public TerminalSettingsPacket(int perPlayerLimit, int totalLimit) {
        this.perPlayerLimit = perPlayerLimit;
        this.totalLimit = totalLimit;
    }

    public static void encode(TerminalSettingsPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.perPlayerLimit);
        buf.m_130130_(msg.totalLimit);
    }

    public static TerminalSettingsPacket decode(FriendlyByteBuf buf) {
        return new TerminalSettingsPacket(buf.m_130242_(), buf.m_130242_());
    }

    public static void handle(TerminalSettingsPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            // Permission is checked here, before any state is fetched. Removal instead passes the
            // check into SharedTerminalState.
            if (!player.m_20310_(2)) {
                player.m_213846_(Component.m_237113_("§c需要管理员权限才能修改共享终端设置"));
                return;
            }
            SharedTerminalState state = SharedTerminalState.get(player.f_8924_);
            // Both values are range-checked first, so a valid per-player limit is never stored
            // next to a rejected total. The short-circuit chain then sets the per-player limit
            // before the total. Example: (5, 20000) fails inRange, and neither limit changes.
            boolean inRange = msg.perPlayerLimit >= -1 && msg.perPlayerLimit <= SharedTerminalState.MAX_LIMIT
                    && msg.totalLimit >= -1 && msg.totalLimit <= SharedTerminalState.MAX_LIMIT;
            boolean okPer = inRange && state.setPerPlayerLimit(msg.perPlayerLimit);
            boolean okTotal = okPer && state.setTotalLimit(msg.totalLimit);
            if (okPer && okTotal) {
                player.m_213846_(Component.m_237113_("§a已更新共享终端容量设置"));
                TerminalSyncPacket.broadcast(player.f_8924_);
            } else {
                player.m_213846_(Component.m_237113_("§c设置无效：上限需为 -1（不限）~ " + SharedTerminalState.MAX_LIMIT));
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
