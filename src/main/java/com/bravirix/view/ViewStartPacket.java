/*
 * Asks the server to start watching the player with the given UUID. On the main thread, handle
 * passes the sender and that UUID to ViewManager.start, which checks the target and answers with a
 * ViewStatePacket.
 */
package com.bravirix.view;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** C2S：请求开始观察目标——服务端验证目标在线且不是自己，并回发 S2C 状态。 */
public class ViewStartPacket {
    private final UUID targetId;

    public ViewStartPacket(UUID targetId) { this.targetId = targetId; }

    public static void encode(ViewStartPacket msg, FriendlyByteBuf buf) {
        // The UUID is the only payload, and decode reads it back with m_130259_, so the two must
        // change together.
        buf.m_130077_(msg.targetId);
    }

    public static ViewStartPacket decode(FriendlyByteBuf buf) {
        return new ViewStartPacket(buf.m_130259_());
    }

    public static void handle(ViewStartPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer viewer = ctx.get().getSender();
            // A null sender is ignored, so no view starts.
            if (viewer != null) ViewManager.start(viewer, msg.targetId);
        });
        ctx.get().setPacketHandled(true);
    }
}
