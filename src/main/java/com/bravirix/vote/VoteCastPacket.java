/*
 * Carries one int choice from client to server. handle passes it with the sending player to
 * VoteCommand.cast on the server thread, and cast, not this packet, rejects values outside -1 to
 * the last candidate index.
 */
package com.bravirix.vote;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** C2S：客户端投出一票（候选人下标，-1 = 弃票），交由 VoteCommand 记录并广播票数。 */
public class VoteCastPacket {

    private final int choice;

    public VoteCastPacket(int choice) { this.choice = choice; }

    public static void encode(VoteCastPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.choice);
    }

    public static VoteCastPacket decode(FriendlyByteBuf buf) {
        return new VoteCastPacket(buf.m_130242_());
    }

    public static void handle(VoteCastPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sender = ctx.get().getSender();
            // A packet with no sending player is ignored, so it counts as no vote.
            if (sender != null) VoteCommand.cast(sender, msg.choice);
        });
        ctx.get().setPacketHandled(true);
    }
}
