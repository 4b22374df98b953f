/*
 * Tells every client which players are downed: the entity ids of all downed players, sent as a
 * VarInt array. The client replaces its whole list with the one received, so an empty array clears
 * it. RescueClient, the medkit gate and the crawling pose read that list.
 */
package com.bravirix.panel;

import com.bravirix.panel.client.ClientDownedStatus;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** S2C：广播当前所有倒地玩家的实体 ID 列表。 */
public class DownedSyncPacket {

    private final int[] ids;

    public DownedSyncPacket(int[] ids) { this.ids = ids; }

    public static void encode(DownedSyncPacket msg, FriendlyByteBuf buf) {
        buf.m_130089_(msg.ids);
    }

    public static DownedSyncPacket decode(FriendlyByteBuf buf) {
        return new DownedSyncPacket(buf.m_130100_());
    }

    public static void handle(DownedSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // Runs only on the client. DistExecutor keeps ClientDownedStatus unloaded on a server.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                ClientDownedStatus.setDownedIds(msg.ids)));
        ctx.get().setPacketHandled(true);
    }
}
