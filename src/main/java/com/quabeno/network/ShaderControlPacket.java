/*
 * Carries a shader action and an optional pack name to the client, where handle queues
 * ClientShaderManager.applyAction with both values.
 */
package com.quabeno.network;

import com.quabeno.client.ClientShaderManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class ShaderControlPacket {

    public enum Action {
        FORCE_ON,
        FORCE_OFF,
        CLEAR
    }

    private final Action action;
    private final String shaderPack;

    public ShaderControlPacket(Action action) {
        this(action, null);
    }

    public ShaderControlPacket(Action action, String shaderPack) {
        this.action = action;
        this.shaderPack = shaderPack;
    }

    public static void encode(ShaderControlPacket msg, FriendlyByteBuf buf) {
        buf.m_130068_(msg.action);
        // The flag lets a null pack travel as false with no string, so decode must read the
        // action, then the flag, then the pack in this same order.
        buf.writeBoolean(msg.shaderPack != null);
        if (msg.shaderPack != null) {
            buf.m_130070_(msg.shaderPack);
        }
    }

    public static ShaderControlPacket decode(FriendlyByteBuf buf) {
        Action action = buf.m_130066_(Action.class);
        // A false flag yields a null pack, the same state the one-argument constructor produces.
        String pack = buf.readBoolean() ? buf.m_130277_() : null;
        return new ShaderControlPacket(action, pack);
    }

    public static void handle(ShaderControlPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The queued work calls applyAction only on the client dist, so on a dedicated server the
        // task does nothing.
        ctx.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
                        () -> ClientShaderManager.applyAction(msg.action, msg.shaderPack)
                )
        );
        ctx.get().setPacketHandled(true);
    }
}
