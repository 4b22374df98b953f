/*
 * Server-to-client message telling the receiving client whether its own player is downed, together
 * with a max-health float and a remaining-seconds int. The three values are written as boolean,
 * float, then int via m_130130_, and decode reads them back in that order. On the client main
 * thread they are handed to ClientDownedStatus.apply.
 */
package com.bravirix.panel;

import com.bravirix.panel.client.ClientDownedStatus;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * S2C：服务器告知客户端本机当前的「下伏」状态，
 * 连同最大生命值与剩余秒数一并交给客户端处理。
 */
public class DownedStatusPacket {

    private final boolean downed;
    private final float maxHealth;
    /** 剩余秒数；使用两参构造时为 0。 */
    private final int remainingSeconds;

    public DownedStatusPacket(boolean downed, float maxHealth) {
        this(downed, maxHealth, 0);
    }

    public DownedStatusPacket(boolean downed, float maxHealth, int remainingSeconds) {
        this.downed = downed;
        this.maxHealth = maxHealth;
        this.remainingSeconds = remainingSeconds;
    }

    public static void encode(DownedStatusPacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.downed);
        buf.writeFloat(msg.maxHealth);
        // Sent even when it is 0 from the two-argument constructor, so the packet length is the
        // same in every case.
        buf.m_130130_(msg.remainingSeconds);
    }

    public static DownedStatusPacket decode(FriendlyByteBuf buf) {
        return new DownedStatusPacket(buf.readBoolean(), buf.readFloat(), buf.m_130242_());
    }

    public static void handle(DownedStatusPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // ClientDownedStatus is reached only inside the client-only branch, keeping it unloaded on
        // a dedicated server.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                ClientDownedStatus.apply(msg.downed, msg.maxHealth, msg.remainingSeconds)));
        ctx.get().setPacketHandled(true);
    }
}
