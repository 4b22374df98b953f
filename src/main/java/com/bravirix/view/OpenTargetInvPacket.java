/*
 * Asks the server, with no payload, to open the target inventory menu for the sending player. The
 * target is not sent; ViewManager takes it from the entry already stored for that viewer.
 */
package com.bravirix.view;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** C2S：请求为观察者打开目标的完整背包菜单。 */
public class OpenTargetInvPacket {

    public static void encode(OpenTargetInvPacket msg, FriendlyByteBuf buf) {
        // 空负载
    }

    public static OpenTargetInvPacket decode(FriendlyByteBuf buf) {
        return new OpenTargetInvPacket();
    }

    public static void handle(OpenTargetInvPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // enqueueWork runs the lookup on the main thread, and a null sender is ignored.
        ctx.get().enqueueWork(() -> {
            ServerPlayer viewer = ctx.get().getSender();
            if (viewer != null) ViewManager.openTargetInventory(viewer);
        });
        ctx.get().setPacketHandled(true);
    }
}
