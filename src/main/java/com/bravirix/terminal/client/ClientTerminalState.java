/*
 * Keeps the latest shared-terminal list and limits sent by the server in static fields, so screens
 * can read them between packets. It also opens either the terminal screen or the upload picker.
 */
package com.bravirix.terminal.client;

import com.bravirix.terminal.SharedTerminalState;
import com.bravirix.terminal.TerminalSyncPacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

/** 客户端缓存：从 TerminalSyncPacket 拿到服务端的共享终端列表。 */
public final class ClientTerminalState {
    private static List<SharedTerminalState.Entry> entries = new ArrayList<>();
    /**
     * Both limits stay -1 until the first packet arrives.
     */
    private static int perPlayerLimit = -1;
    private static int totalLimit = -1;

    private ClientTerminalState() {
    }

    public static void receive(TerminalSyncPacket packet) {
        // Each packet replaces the whole cache with a fresh list, and entries() hands out that
        // list itself rather than a copy.
        entries = new ArrayList<>(packet.entries());
        perPlayerLimit = packet.perPlayerLimit();
        totalLimit = packet.totalLimit();
    }

    public static List<SharedTerminalState.Entry> entries() {
        return entries;
    }

    public static int perPlayerLimit() {
        return perPlayerLimit;
    }

    public static int totalLimit() {
        return totalLimit;
    }

    /** 根据 sneak 决定打开哪个 Screen：潜行打开 TerminalScreen，否则打开上传选择。 */
    public static void openScreen(boolean sneak) {
        Minecraft mc = Minecraft.m_91087_();
        mc.m_91152_(sneak ? new TerminalScreen() : new TerminalPickScreen());
    }
}
