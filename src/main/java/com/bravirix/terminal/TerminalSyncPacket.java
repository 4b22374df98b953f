/*
 * Carries a snapshot of the terminal from server to client: every entry plus both limits. send
 * builds one for a single player, and broadcast builds one and sends it to everyone. The removal,
 * settings and upload handlers call broadcast after each successful change. On the client, handle
 * passes the decoded packet to ClientTerminalState.
 */
package com.bravirix.terminal;

import com.bravirix.network.NetworkHandler;
import com.bravirix.terminal.client.ClientTerminalState;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * 服务器 -> 客户端：同步共享终端记录与上限设置。
 */
public class TerminalSyncPacket {
    private final List<SharedTerminalState.Entry> entries;
    private final int perPlayerLimit;
    private final int totalLimit;

    public TerminalSyncPacket(List<SharedTerminalState.Entry> entries, int perPlayerLimit, int totalLimit) {
        this.entries = entries;
        this.perPlayerLimit = perPlayerLimit;
        this.totalLimit = totalLimit;
    }

    public List<SharedTerminalState.Entry> entries() { return entries; }
    public int perPlayerLimit() { return perPlayerLimit; }
    public int totalLimit() { return totalLimit; }

    /**
     * The field order must match decode exactly: count; then for each entry its id, owner (capped
     * at 64 characters on both sides), stack tag and timestamp; then the two limits.
     */
    public static void encode(TerminalSyncPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.entries.size());
        for (SharedTerminalState.Entry e : msg.entries) {
            buf.writeLong(e.id);
            buf.m_130072_(e.owner, 64);
            buf.m_130079_(e.stack.m_41739_(new CompoundTag()));
            buf.writeLong(e.timestamp);
        }
        buf.m_130130_(msg.perPlayerLimit);
        buf.m_130130_(msg.totalLimit);
    }

    /**
     * Each stack is rebuilt from its tag. Unlike load, empty stacks are kept here.
     */
    public static TerminalSyncPacket decode(FriendlyByteBuf buf) {
        int n = buf.m_130242_();
        List<SharedTerminalState.Entry> list = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            long id = buf.readLong();
            String owner = buf.m_130136_(64);
            ItemStack stack = ItemStack.m_41712_(buf.m_130260_());
            long ts = buf.readLong();
            list.add(new SharedTerminalState.Entry(id, owner, stack, ts));
        }
        int per = buf.m_130242_();
        int total = buf.m_130242_();
        return new TerminalSyncPacket(list, per, total);
    }

    public static void handle(TerminalSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // Queued so the client state is updated from the client's work queue rather than inside
        // the network handler.
        ctx.get().enqueueWork(() -> ClientTerminalState.receive(msg));
        ctx.get().setPacketHandled(true);
    }

    public static void send(ServerPlayer player) {
        SharedTerminalState state = SharedTerminalState.get(player.f_8924_);
        NetworkHandler.sendTo(player, new TerminalSyncPacket(
            state.allEntries(), state.perPlayerLimit(), state.totalLimit()));
    }

    /**
     * Builds one packet and sends that same object to every player in the server's player list, so
     * all clients receive the same snapshot.
     */
    public static void broadcast(MinecraftServer server) {
        SharedTerminalState state = SharedTerminalState.get(server);
        TerminalSyncPacket pkt = new TerminalSyncPacket(
            state.allEntries(), state.perPlayerLimit(), state.totalLimit());
        for (ServerPlayer p : server.m_6846_().m_11314_()) {
            NetworkHandler.sendTo(p, pkt);
        }
    }

    /** 辅助：组装拒绝消息 */
    static Component denied() {
        return Component.m_237113_("§c无权操作共享终端");
    }
}
