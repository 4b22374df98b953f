package com.bravirix.playercard;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server → client: player {@code uuid} has the custom ID given as raw
 * Component JSON; an empty string clears it. Applied to
 * {@link CustomIdClientState}.
 */
public class CustomIdPacket {

    private final UUID uuid;
    private final String json;

    public CustomIdPacket(UUID uuid, String json) {
        this.uuid = uuid;
        this.json = json == null ? "" : json;
    }

    public static void encode(CustomIdPacket msg, FriendlyByteBuf buf) {
        buf.m_130077_(msg.uuid);
        buf.m_130070_(msg.json);
    }

    public static CustomIdPacket decode(FriendlyByteBuf buf) {
        return new CustomIdPacket(buf.m_130259_(), buf.m_130277_());
    }

    public static void handle(CustomIdPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                CustomIdClientState.set(msg.uuid, msg.json)));
        ctx.get().setPacketHandled(true);
    }
}
