/*
 * Carries the registered music names from server to client, built from the MusicConfig keys and
 * sent either to one player or to every online player. On the client the handler passes the names
 * to ClientMusicHandler.setTrackList as queued work.
 */
package com.bravirix.music;

import com.bravirix.music.client.ClientMusicHandler;
import com.bravirix.network.NetworkHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * 服务端 -> 客户端：当前已注册的音乐名称列表（不含文件名）。
 */
public class MusicListPacket {

    /** 单个名称的最大长度。 */
    private static final int MAX_NAME_LENGTH = 128;
    /** 一次性发送的名称上限。 */
    private static final int MAX_ENTRIES = 512;

    private final List<String> names;

    public MusicListPacket(List<String> names) {
        // 复制一份避免和调用方共享可变 list
        this.names = new ArrayList<>(names);
    }

    /** 给单个玩家补发一份最新列表。 */
    public static void sendTo(ServerPlayer player) {
        // Reads the config through the player's own server, so this player gets the same list a
        // broadcast would send.
        NetworkHandler.sendTo(player, fromConfig(player.f_8924_));
    }

    /** 广播给所有在线玩家，同步整份列表。 */
    public static void broadcast(MinecraftServer server) {
        NetworkHandler.broadcast(server, fromConfig(server));
    }

    private static MusicListPacket fromConfig(MinecraftServer server) {
        MusicConfig config = MusicConfig.get(server.m_129783_());
        return new MusicListPacket(new ArrayList<>(config.getAll().keySet()));
    }

    public static void encode(MusicListPacket msg, FriendlyByteBuf buf) {
        // At most MAX_ENTRIES names are written, in map order; with 600 registered names only the
        // first 512 reach the client.
        int size = Math.min(msg.names.size(), MAX_ENTRIES);
        buf.m_130130_(size);
        for (int i = 0; i < size; i++) {
            buf.m_130072_(msg.names.get(i), MAX_NAME_LENGTH);
        }
    }

    public static MusicListPacket decode(FriendlyByteBuf buf) {
        int size = buf.m_130242_();
        List<String> names = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            names.add(buf.m_130136_(MAX_NAME_LENGTH));
        }
        return new MusicListPacket(names);
    }

    public static void handle(MusicListPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The work is queued instead of run directly in the handler, and DistExecutor runs it only
        // on the client dist, so ClientMusicHandler is invoked only there.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientMusicHandler.setTrackList(msg.names)));
        ctx.get().setPacketHandled(true);
    }
}
