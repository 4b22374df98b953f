/*
 * Asks the server, with no payload, to end the sender's view. ViewManager.stop removes the entry
 * and sends a null ViewStatePacket only if there was one.
 */
package com.bravirix.view;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** C2S：请求观察者停止观察。 */
public class ViewStopPacket {
    public static void encode(ViewStopPacket msg, FriendlyByteBuf buf) {
        // 空负载
    }

    public static ViewStopPacket decode(FriendlyByteBuf buf) {
        return new ViewStopPacket();
    }

    public static void handle(ViewStopPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer viewer = ctx.get().getSender();
            // Stopping a viewer with no entry changes nothing and sends nothing.
            if (viewer != null) ViewManager.stop(viewer);
        });
        ctx.get().setPacketHandled(true);
    }
}
