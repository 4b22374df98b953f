/*
 * Sends a 0–100 volume to the client, where the handler runs on the main thread and, only on the
 * client side, stores it in ClientMusicHandler for playback threads to pick up.
 */
package com.bravirix.music;

import com.bravirix.music.client.ClientMusicHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * 发往客户端：设置本人客户端的背景音乐播放音量（0-100），在客户端本地生效。
 */
public class MusicVolumePacket {
    private final int volume;

    public MusicVolumePacket(int volume) {
        // Clamping keeps the value within one byte: 150 becomes 100 and -5 becomes 0, and decode
        // clamps again.
        this.volume = Math.max(0, Math.min(100, volume));
    }

    public static void encode(MusicVolumePacket msg, FriendlyByteBuf buf) {
        buf.writeByte(msg.volume);
    }

    public static MusicVolumePacket decode(FriendlyByteBuf buf) {
        return new MusicVolumePacket(buf.readByte());
    }

    public static void handle(MusicVolumePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
            () -> () -> ClientMusicHandler.setVolume(msg.volume)));
        ctx.get().setPacketHandled(true);
    }
}
