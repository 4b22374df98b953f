/*
 * Carries one piece of a sound file from server to client: the effect name, the chunk index, the
 * chunk count and the bytes. encode and decode use the same field order and the same 1024 name
 * limit. handle passes each chunk to ClientSoundEffectHandler.receiveChunk on the client thread,
 * and DistExecutor keeps that client call from running on a dedicated server.
 */
package com.bravirix.soundeffect;

import com.bravirix.soundeffect.client.ClientSoundEffectHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * サーバー→クライアント: サウンドエフェクトの音声データの1チャンク（index / total）。
 * 全チャンクが揃うとクライアントのキャッシュに入り、SoundEffectPlayPacket で再生できる。
 */
public class SoundEffectDataPacket {

    /** 1チャンクの最大バイト数（SoundEffectManager の分割サイズと同じ） */
    private static final int CHUNK_SIZE = 30000;

    private final String name;
    private final int index;
    private final int total;
    private final byte[] data;

    public SoundEffectDataPacket(String name, int index, int total, byte[] data) {
        this.name = name;
        this.index = index;
        this.total = total;
        this.data = data;
    }

    public static void encode(SoundEffectDataPacket msg, FriendlyByteBuf buf) {
        buf.m_130072_(msg.name, 1024);
        buf.m_130130_(msg.index);
        buf.m_130130_(msg.total);
        buf.m_130087_(msg.data);
    }

    public static SoundEffectDataPacket decode(FriendlyByteBuf buf) {
        // decode reads the data with CHUNK_SIZE as its limit, so SoundEffectManager must not cut
        // chunks larger than 30000 bytes.
        return new SoundEffectDataPacket(buf.m_130136_(1024), buf.m_130242_(), buf.m_130242_(), buf.m_130101_(CHUNK_SIZE));
    }

    public static void handle(SoundEffectDataPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientSoundEffectHandler.receiveChunk(msg.name, msg.index, msg.total, msg.data)));
        ctx.get().setPacketHandled(true);
    }
}
