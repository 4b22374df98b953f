/*
 * Carries the display flag and day number from server to client. encode and decode must keep the
 * same field order, boolean first and then day. handle queues the update as work and applies it to
 * ClientDayState only on the client side.
 */
package com.bravirix.day;

import com.bravirix.day.client.ClientDayState;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * 服务器->客户端：同步天数标签显示状态
 */
public class DayPacket {
    private final boolean enabled;
    private final long day;

    public DayPacket(boolean enabled, long day) {
        this.enabled = enabled;
        this.day = day;
    }

    public static void encode(DayPacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.enabled);
        buf.m_130103_(msg.day);
    }

    public static DayPacket decode(FriendlyByteBuf buf) {
        return new DayPacket(buf.readBoolean(), buf.m_130258_());
    }

    public static void handle(DayPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                ClientDayState.setState(msg.enabled, msg.day)));
        // The packet is marked handled at once, even though the state change runs later in the
        // queued work.
        ctx.get().setPacketHandled(true);
    }
}
