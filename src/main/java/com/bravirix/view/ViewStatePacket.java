/*
 * Tells one viewer which target they now watch, or null when the view ended or was refused. send
 * pairs construction with NetworkHandler.sendTo, and on the client handle hands the value to
 * ClientViewManager.applyState.
 */
package com.bravirix.view;

import com.bravirix.network.NetworkHandler;
import com.bravirix.view.client.ClientViewManager;

import java.util.UUID;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** S2C：观察者的目标状态——非空表示正在观察该目标，空表示停止观察。 */
public class ViewStatePacket {
    @Nullable private final UUID targetId;

    public ViewStatePacket(@Nullable UUID targetId) { this.targetId = targetId; }

    public static void send(ServerPlayer viewer, @Nullable UUID targetId) {
        NetworkHandler.sendTo(viewer, new ViewStatePacket(targetId));
    }

    public static void encode(ViewStatePacket msg, FriendlyByteBuf buf) {
        // A flag comes first so that null can be sent. Null encodes as just false; a target
        // encodes as true followed by the UUID.
        buf.writeBoolean(msg.targetId != null);
        if (msg.targetId != null) buf.m_130077_(msg.targetId);
    }

    public static ViewStatePacket decode(FriendlyByteBuf buf) {
        // The UUID is read only when the flag is true, which mirrors encode.
        return new ViewStatePacket(buf.readBoolean() ? buf.m_130259_() : null);
    }

    public static void handle(ViewStatePacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The nested supplier keeps ClientViewManager from being loaded on a dedicated server.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
                () -> ClientViewManager.applyState(msg.targetId)));
        ctx.get().setPacketHandled(true);
    }
}
