/*
 * Carries the whole position-to-URL table from the server to a client in one packet. encode writes
 * a count and then, for each entry, three coordinates and the URL. decode reads the same fields in
 * the same order. On the client, handle converts positions to long keys and replaces the whole
 * table in HtmlItemClientState, so removed entries disappear as well.
 */
package com.bravirix.html;

import com.bravirix.html.client.HtmlItemClientState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * S->C：把全量「坐标 -> 网址」映射同步到客户端，
 * 以便右键方块时客户端直接查表打开网址。
 * 条目列表：[BlockPos pos, String url] 的数组。
 */
public class HtmlItemSyncPacket {
    /**
     * Index 0 must hold a BlockPos and index 1 a String, because encode and handle cast without
     * checking.
     */
    private final List<Object[]> entries; // [BlockPos, String]

    public HtmlItemSyncPacket(List<Object[]> entries) {
        this.entries = entries;
    }

    public static void encode(HtmlItemSyncPacket msg, FriendlyByteBuf buf) {
        // The count goes first so decode knows how many coordinate-and-URL groups to read.
        buf.m_130130_(msg.entries.size());
        for (Object[] e : msg.entries) {
            BlockPos pos = (BlockPos) e[0];
            buf.m_130130_(pos.m_123341_());
            buf.m_130130_(pos.m_123342_());
            buf.m_130130_(pos.m_123343_());
            buf.m_130070_((String) e[1]);
        }
    }

    public static HtmlItemSyncPacket decode(FriendlyByteBuf buf) {
        int n = buf.m_130242_();
        List<Object[]> list = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            int x = buf.m_130242_();
            int y = buf.m_130242_();
            int z = buf.m_130242_();
            String url = buf.m_130277_();
            list.add(new Object[] { new BlockPos(x, y, z), url });
        }
        return new HtmlItemSyncPacket(list);
    }

    public static void handle(HtmlItemSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The table rebuild is queued on the main thread and runs only on a physical client.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            Map<Long, String> map = new HashMap<>();
            for (Object[] e : msg.entries) {
                // Each position becomes a long key; if a position appeared twice, the later URL
                // would win.
                map.put(((BlockPos) e[0]).m_121878_(), (String) e[1]);
            }
            HtmlItemClientState.replace(map);
        }));
        ctx.get().setPacketHandled(true);
    }
}
