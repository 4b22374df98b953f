package com.bravirix.rummage;

import com.bravirix.rummage.client.QteScreen;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server → client: the player right-clicked a QTE block; open the timing
 * minigame. Carries no payload, the server keeps the block position.
 */
public class QteTriggerPacket {

    public QteTriggerPacket() {}

    public static void encode(QteTriggerPacket msg, FriendlyByteBuf buf) {
    }

    public static QteTriggerPacket decode(FriendlyByteBuf buf) {
        return new QteTriggerPacket();
    }

    public static void handle(QteTriggerPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                QteScreen.open()));
        ctx.get().setPacketHandled(true);
    }
}
