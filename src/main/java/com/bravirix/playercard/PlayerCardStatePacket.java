/*
 * Carries the server's effective on/off flag and style ID to a client. PlayerCardManager builds it
 * from isEffective and the current style, and handle stores both values in PlayerCardClientState.
 */
package com.bravirix.playercard;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server → client sync of the effective (on/off + style) bundle.
 */
public class PlayerCardStatePacket {

    private final boolean enabled;
    private final int style;

    public PlayerCardStatePacket(boolean enabled, int style) {
        this.enabled = enabled;
        this.style = style;
    }

    public static void encode(PlayerCardStatePacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.enabled);
        buf.m_130130_(msg.style);
    }

    public static PlayerCardStatePacket decode(FriendlyByteBuf buf) {
        return new PlayerCardStatePacket(buf.readBoolean(), buf.m_130242_());
    }

    public static void handle(PlayerCardStatePacket msg, Supplier<NetworkEvent.Context> ctx) {
        // enqueueWork moves both setters off the network thread onto the client's main thread. The
        // packet is marked handled straight away.
        ctx.get().enqueueWork(() -> {
            PlayerCardClientState.setEnabled(msg.enabled);
            PlayerCardClientState.setStyle(msg.style);
        });
        ctx.get().setPacketHandled(true);
    }
}
