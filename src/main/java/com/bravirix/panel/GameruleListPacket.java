/*
 * Server-to-client message holding every panel game rule as an id, value string and type byte.
 * create fills it from GameruleRegistry.collect. encode sends a count followed by the entries,
 * decode rebuilds the list, and handle stores it in ClientGameruleState on the client only.
 */
package com.bravirix.panel;

import com.bravirix.panel.client.ClientGameruleState;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** 服→客：推送游戏规则完整状态。 */
public class GameruleListPacket {

    private final List<GameruleRegistry.Entry> entries;

    public GameruleListPacket(List<GameruleRegistry.Entry> entries) {
        this.entries = entries;
    }

    public static GameruleListPacket create(MinecraftServer server) {
        return new GameruleListPacket(GameruleRegistry.collect(server));
    }

    public static void encode(GameruleListPacket msg, FriendlyByteBuf buf) {
        // The count is written first so decode knows how many entries to read.
        buf.m_130130_(msg.entries.size());
        for (GameruleRegistry.Entry e : msg.entries) {
            buf.m_130072_(e.id, 64);
            // Int values travel as decimal strings. The widest int, "-2147483648", is 11
            // characters and fits the bound 16.
            buf.m_130072_(e.value, 16);
            buf.writeByte(e.type);
        }
    }

    public static GameruleListPacket decode(FriendlyByteBuf buf) {
        int size = buf.m_130242_();
        // The size read from the buffer is used directly as the initial list capacity.
        List<GameruleRegistry.Entry> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            list.add(new GameruleRegistry.Entry(
                    buf.m_130136_(64), buf.m_130136_(16), buf.readByte()));
        }
        return new GameruleListPacket(list);
    }

    public static void handle(GameruleListPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The decoded list object itself is passed to ClientGameruleState on the game thread.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                ClientGameruleState.setEntries(msg.entries)));
        ctx.get().setPacketHandled(true);
    }
}
