/*
 * Sends the vote tally to a client: one count per candidate, where the index is the candidate, and
 * the receiver's own choice, with -1 meaning not yet voted. The wire order is size, counts, then
 * choice; decode reads in that same order, and handle queues the packet for
 * VoteClientState.receiveUpdate, which runs only on the client dist.
 */
package com.bravirix.vote;

import com.bravirix.vote.client.VoteClientState;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * 服务端 -> 客户端：各候选人的票数（下标 = 候选人）与接收者当前的选择。
 */
public class VoteUpdatePacket {

    private final List<Integer> counts;
    /** -1 = 未投票 */
    private final int myChoice;

    public VoteUpdatePacket(List<Integer> counts, int myChoice) {
        // Copied, so the caller may reuse its list after building the packet.
        this.counts = new ArrayList<>(counts);
        this.myChoice = myChoice;
    }

    public List<Integer> getCounts() { return counts; }
    public int getMyChoice() { return myChoice; }

    public static void encode(VoteUpdatePacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.counts.size());
        for (int c : msg.counts) buf.m_130130_(c);
        buf.m_130130_(msg.myChoice);
    }

    public static VoteUpdatePacket decode(FriendlyByteBuf buf) {
        int size = buf.m_130242_();
        List<Integer> counts = new ArrayList<>(size);
        for (int i = 0; i < size; i++) counts.add(buf.m_130242_());
        // myChoice is read inside the constructor call, after the loop has taken every count,
        // which matches encode writing it last.
        return new VoteUpdatePacket(counts, buf.m_130242_());
    }

    public static void handle(VoteUpdatePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> VoteClientState.receiveUpdate(msg)));
        ctx.get().setPacketHandled(true);
    }
}
