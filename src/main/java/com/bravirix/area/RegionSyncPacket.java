/*
 * Carries the full list of regions and the two optional selected points from server to client. The
 * handle method passes them to AreaClientState.apply on the client. encode writes the entry count
 * and then, for each entry, its name, dimension, six corner ints and occupant names, followed by a
 * presence flag and three ints per point. decode reads the same fields back in the same order, so
 * the two methods must always change together.
 */
package com.bravirix.area;

import com.bravirix.area.client.AreaClientState;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Full snapshot of all regions + current point coordinates, sent to the
 * client so the in-world highlighter can render them.
 */
public class RegionSyncPacket {

    /** name / dim / AABB coords / occupants list. */
    public record Entry(String name, String dim,
                        int x1, int y1, int z1, int x2, int y2, int z2,
                        List<String> occupants) {}

    private final List<Entry> entries;
    /**
     * When non-null, holds x, y, z at indexes 0 to 2; encode reads only those three slots.
     */
    private final int[] point1; // nullable
    private final int[] point2; // nullable

    public RegionSyncPacket(List<Entry> entries, int[] point1, int[] point2) {
        this.entries = entries;
        this.point1 = point1;
        this.point2 = point2;
    }

    public static void encode(RegionSyncPacket msg, FriendlyByteBuf buf) {
        // The count comes first so decode knows how many entries, and later how many occupant
        // names, to read back.
        buf.m_130130_(msg.entries.size());
        for (Entry e : msg.entries) {
            buf.m_130070_(e.name());
            buf.m_130070_(e.dim());
            buf.writeInt(e.x1()); buf.writeInt(e.y1()); buf.writeInt(e.z1());
            buf.writeInt(e.x2()); buf.writeInt(e.y2()); buf.writeInt(e.z2());
            buf.m_130130_(e.occupants().size());
            for (String n : e.occupants()) buf.m_130070_(n);
        }
        // A boolean flag comes before each point so decode can tell whether three ints follow; a
        // null point writes only the flag.
        buf.writeBoolean(msg.point1 != null);
        if (msg.point1 != null) {
            buf.writeInt(msg.point1[0]);
            buf.writeInt(msg.point1[1]);
            buf.writeInt(msg.point1[2]);
        }
        buf.writeBoolean(msg.point2 != null);
        if (msg.point2 != null) {
            buf.writeInt(msg.point2[0]);
            buf.writeInt(msg.point2[1]);
            buf.writeInt(msg.point2[2]);
        }
    }

    public static RegionSyncPacket decode(FriendlyByteBuf buf) {
        // Reads mirror encode field for field. Reordering either side shifts every later value and
        // corrupts the whole packet.
        int size = buf.m_130242_();
        List<Entry> entries = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            String name = buf.m_130277_();
            String dim  = buf.m_130277_();
            int x1 = buf.readInt(), y1 = buf.readInt(), z1 = buf.readInt();
            int x2 = buf.readInt(), y2 = buf.readInt(), z2 = buf.readInt();
            int occ = buf.m_130242_();
            List<String> names = new ArrayList<>(occ);
            for (int j = 0; j < occ; j++) names.add(buf.m_130277_());
            entries.add(new Entry(name, dim, x1, y1, z1, x2, y2, z2, names));
        }
        int[] p1 = null;
        if (buf.readBoolean()) {
            p1 = new int[]{buf.readInt(), buf.readInt(), buf.readInt()};
        }
        int[] p2 = null;
        if (buf.readBoolean()) {
            p2 = new int[]{buf.readInt(), buf.readInt(), buf.readInt()};
        }
        return new RegionSyncPacket(entries, p1, p2);
    }

    public static void handle(RegionSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The work is queued instead of run inline, and DistExecutor runs AreaClientState.apply
        // only on the client distribution, keeping that client class out of server code paths.
        ctx.get().enqueueWork(() ->
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                AreaClientState.apply(msg.entries, msg.point1, msg.point2)
            )
        );
        // Marked handled at once, before the queued work has run.
        ctx.get().setPacketHandled(true);
    }
}
