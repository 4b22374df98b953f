/*
 * Keeps the client's copy of one vote in static fields that VoteScreen reads on every frame and
 * tick. An open message resets the title, candidates, choice and timer, puts one zero count per
 * candidate and sets active. An update replaces only the counts and the choice. A close message
 * restores every field to its idle value.
 */
package com.bravirix.vote.client;

import com.bravirix.vote.VoteOpenPacket;
import com.bravirix.vote.VoteUpdatePacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

/** 客户端投票状态（动态人数）。 */
public final class VoteClientState {

    private VoteClientState() {}

    public static String title = "";
    public static List<String> candidates = List.of();
    public static List<Integer> counts = List.of();
    public static int myChoice = -1;
    public static int remainingSeconds = 0;
    public static boolean active = false;

    public static void receiveOpen(VoteOpenPacket msg) {
        title = msg.getTitle();
        candidates = new ArrayList<>(msg.getCandidates());
        List<Integer> zero = new ArrayList<>();
        for (int i = 0; i < candidates.size(); i++) zero.add(0);
        counts = zero;
        myChoice = msg.getMyChoice();
        remainingSeconds = msg.getRemainingSeconds();
        active = true;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        // A VoteScreen is shown only when f_91080_ is null or already a VoteScreen, so any other
        // screen is left in place. Creating a fresh instance lays the panel out again for the new
        // candidate list.
        if (mc.f_91080_ == null || mc.f_91080_ instanceof VoteScreen) {
            mc.m_91152_(new VoteScreen());
        }
    }

    public static void receiveUpdate(VoteUpdatePacket msg) {
        counts = new ArrayList<>(msg.getCounts());
        myChoice = msg.getMyChoice();
    }

    public static void receiveClose() {
        active = false;
        title = "";
        candidates = List.of();
        counts = List.of();
        myChoice = -1;
        remainingSeconds = 0;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91080_ instanceof VoteScreen) mc.m_91152_(null);
    }
}
