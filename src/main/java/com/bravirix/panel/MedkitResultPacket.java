/*
 * Sends the server's medkit result to the client as a single byte, where MedkitClient.applyResult
 * reacts to it on the client thread.
 */
package com.bravirix.panel;

import com.bravirix.client.MedkitClient;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** 服务器 → 客户端：医疗包使用结果。1 = 治疗完成、2 = 被中断。 */
public class MedkitResultPacket {

    /**
     * Uses the values of MedkitSystem.STATE_DONE (1) and STATE_INTERRUPTED (2); any other byte is
     * passed on unchanged.
     */
    private final byte state;

    public MedkitResultPacket(byte state) { this.state = state; }

    public static void encode(MedkitResultPacket msg, FriendlyByteBuf buf) {
        buf.writeByte(msg.state);
    }

    public static MedkitResultPacket decode(FriendlyByteBuf buf) {
        return new MedkitResultPacket(buf.readByte());
    }

    public static void handle(MedkitResultPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // Runs only on the client dist, after being queued on the main thread.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> MedkitClient.applyResult(msg.state)));
        ctx.get().setPacketHandled(true);
    }
}
