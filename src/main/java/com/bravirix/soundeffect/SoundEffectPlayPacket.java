/*
 * Carries a server instruction to play one cached sound by name or, with an empty name, to stop
 * all playback. encode writes the name, then the format as one byte, then the cycle flag, and
 * decode reads them back in that same order. handle passes the three values to
 * ClientSoundEffectHandler.playOrStop on the client's main thread.
 */
package com.bravirix.soundeffect;

import com.bravirix.soundeffect.client.ClientSoundEffectHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * 配信: サーバー→クライアントにサウンドを再生させる。
 * name="" なら停止を意味する。フォーマットはMP3/FLAC/PCM/OGGに対応する。
 */
public class SoundEffectPlayPacket {

    /**
     * These codes match those in ClientSoundEffectHandler, where any value other than 1, 2 or 3 is
     * played as MP3.
     */
    public static final int FORMAT_MP3 = 0;
    public static final int FORMAT_FLAC = 1;
    public static final int FORMAT_PCM = 2;
    public static final int FORMAT_OGG = 3;

    private final String name;
    /** MP3=0 / FLAC=1 / PCM(WAV)=2 / OGG=3 */
    private final int format;
    /** trueなら再生終了後も同じ音声を繰り返す */
    private final boolean cycle;

    public SoundEffectPlayPacket(String name, int format, boolean cycle) {
        // A null name becomes empty, which the client treats as stop-all.
        this.name = name == null ? "" : name;
        this.format = format;
        this.cycle = cycle;
    }

    public static SoundEffectPlayPacket stopPacket() {
        return new SoundEffectPlayPacket("", FORMAT_MP3, false);
    }

    public static void encode(SoundEffectPlayPacket msg, FriendlyByteBuf buf) {
        buf.m_130072_(msg.name, 1024);
        buf.writeByte(msg.format);
        buf.writeBoolean(msg.cycle);
    }

    public static SoundEffectPlayPacket decode(FriendlyByteBuf buf) {
        return new SoundEffectPlayPacket(buf.m_130136_(1024), buf.readByte(), buf.readBoolean());
    }

    public static void handle(SoundEffectPlayPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The work is queued instead of run on the network thread, and DistExecutor skips it on a
        // dedicated server, so the client-only handler class is not touched there.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientSoundEffectHandler.playOrStop(msg.name, msg.format, msg.cycle)));
        ctx.get().setPacketHandled(true);
    }
}
