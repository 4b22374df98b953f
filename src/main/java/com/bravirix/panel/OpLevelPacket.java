/*
 * Sends a player's OP level from server to client as a single byte. handle queues the value on the
 * main thread, and only a client passes it to PanelClientHandler.applyOpLevel.
 */
package com.bravirix.panel;

import com.bravirix.panel.client.PanelClientHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * OP 等级同步包（S2C）：告诉客户端当前玩家的 OP 等级。
 */
public class OpLevelPacket {

    private final int level;

    public OpLevelPacket(int level) { this.level = level; }

    public static void encode(OpLevelPacket msg, FriendlyByteBuf buf) {
        // Only the low byte is written, so the level must fit in a byte. The login handler only
        // ever sends 2 or 0.
        buf.writeByte(msg.level);
    }

    public static OpLevelPacket decode(FriendlyByteBuf buf) {
        return new OpLevelPacket(buf.readByte());
    }

    public static void handle(OpLevelPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT,
                () -> () -> PanelClientHandler.applyOpLevel(msg.level)));
        ctx.get().setPacketHandled(true);
    }
}
