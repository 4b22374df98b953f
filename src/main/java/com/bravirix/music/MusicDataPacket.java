package com.bravirix.music;

import com.bravirix.music.client.ClientMusicHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * 服务端 -> 客户端：音乐文件的一个数据分片（index / total），
 * 全部到齐后由 ClientMusicHandler 拼装进缓存，之后 MusicPlayPacket 才能播放。
 */
public class MusicDataPacket {

    /** 单个分片的最大字节数，与 MusicManager 的分块大小一致。 */
    private static final int CHUNK_SIZE = 30000;

    private final String name;
    private final int index;
    private final int total;
    private final byte[] data;

    public MusicDataPacket(String name, int index, int total, byte[] data) {
        this.name = name;
        this.index = index;
        this.total = total;
        this.data = data;
    }

    public static void encode(MusicDataPacket msg, FriendlyByteBuf buf) {
        buf.m_130072_(msg.name, 1024);
        buf.m_130130_(msg.index);
        buf.m_130130_(msg.total);
        buf.m_130087_(msg.data);
    }

    public static MusicDataPacket decode(FriendlyByteBuf buf) {
        return new MusicDataPacket(buf.m_130136_(1024), buf.m_130242_(), buf.m_130242_(), buf.m_130101_(CHUNK_SIZE));
    }

    public static void handle(MusicDataPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientMusicHandler.receiveChunk(msg.name, msg.index, msg.total, msg.data)));
        ctx.get().setPacketHandled(true);
    }
}
