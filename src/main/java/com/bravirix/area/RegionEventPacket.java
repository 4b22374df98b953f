package com.bravirix.area;

import com.bravirix.area.client.AreaClientState;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server → client: one player entered or left a region, at the given
 * block position. The client appends it to the event log.
 */
public class RegionEventPacket {

    private final String region;
    private final String player;
    private final boolean enter;
    private final int x;
    private final int y;
    private final int z;

    public RegionEventPacket(String region, String player, boolean enter, int x, int y, int z) {
        this.region = region;
        this.player = player;
        this.enter = enter;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static void encode(RegionEventPacket msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.region);
        buf.m_130070_(msg.player);
        buf.writeBoolean(msg.enter);
        buf.writeInt(msg.x);
        buf.writeInt(msg.y);
        buf.writeInt(msg.z);
    }

    public static RegionEventPacket decode(FriendlyByteBuf buf) {
        return new RegionEventPacket(buf.m_130277_(), buf.m_130277_(), buf.readBoolean(),
                buf.readInt(), buf.readInt(), buf.readInt());
    }

    public static void handle(RegionEventPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() ->
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                AreaClientState.addEvent(msg.region, msg.player, msg.enter, msg.x, msg.y, msg.z)
            )
        );
        ctx.get().setPacketHandled(true);
    }
}
