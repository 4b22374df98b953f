/*
 * Carries the opening of a vote from server to client: the title, the candidate names, the
 * receiver's current choice and the seconds left. encode writes these fields onto the buffer and
 * decode reads them back in exactly the same order. handle queues the work through the network
 * context, where it runs only on the client dist and passes the packet to
 * VoteClientState.receiveOpen.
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
 * 服务端 -> 客户端：开启投票（标题、候选人、接收者当前的选择、剩余秒数），客户端弹出投票对话框。
 */
public class VoteOpenPacket {

    private final String title;
    private final List<String> candidates;
    /** -1 = 未投票 */
    private final int myChoice;
    private final int remainingSeconds;

    public VoteOpenPacket(String title, List<String> candidates, int myChoice, int remainingSeconds) {
        this.title = title;
        // The list is copied, so later changes to the caller's list do not reach this packet.
        this.candidates = new ArrayList<>(candidates);
        this.myChoice = myChoice;
        this.remainingSeconds = remainingSeconds;
    }

    public String getTitle() { return title; }
    public List<String> getCandidates() { return candidates; }
    public int getMyChoice() { return myChoice; }
    public int getRemainingSeconds() { return remainingSeconds; }

    public static void encode(VoteOpenPacket msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.title);
        // The count goes ahead of the names because decode sizes its list and loop from it; for
        // example, 3 is followed by three names.
        buf.m_130130_(msg.candidates.size());
        for (String c : msg.candidates) buf.m_130070_(c);
        // myChoice comes before remainingSeconds here and in decode, and both are written with the
        // same call, so swapping the order on one side would silently swap the two values.
        buf.m_130130_(msg.myChoice);
        buf.m_130130_(msg.remainingSeconds);
    }

    public static VoteOpenPacket decode(FriendlyByteBuf buf) {
        String title = buf.m_130277_();
        int size = buf.m_130242_();
        List<String> candidates = new ArrayList<>(size);
        for (int i = 0; i < size; i++) candidates.add(buf.m_130277_());
        int myChoice = buf.m_130242_();
        int remainingSeconds = buf.m_130242_();
        return new VoteOpenPacket(title, candidates, myChoice, remainingSeconds);
    }

    public static void handle(VoteOpenPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> VoteClientState.receiveOpen(msg)));
        // The packet is marked handled at once, while the queued work runs later.
        ctx.get().setPacketHandled(true);
    }
}
