/*
 * Sends a per-player volume percentage to the client, which applies it through
 * ClientSoundEffectHandler.setVolume on the main thread to sessions already playing and to later
 * ones.
 */
package com.bravirix.soundeffect;

import com.bravirix.soundeffect.client.ClientSoundEffectHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * サーバー→クライアント: このプレイヤーのサウンド音量を設定する（0-100）。
 */
public class SoundEffectVolumePacket {

    private final int volume;

    public SoundEffectVolumePacket(int volume) {
        // Clamping to 0-100 keeps the value inside one signed byte, so encode's writeByte and
        // decode's readByte round-trip it unchanged; for example 150 is stored as 100 and read
        // back as 100.
        this.volume = Math.max(0, Math.min(100, volume));
    }

    public static void encode(SoundEffectVolumePacket msg, FriendlyByteBuf buf) {
        buf.writeByte(msg.volume);
    }

    public static SoundEffectVolumePacket decode(FriendlyByteBuf buf) {
        return new SoundEffectVolumePacket(buf.readByte());
    }

    public static void handle(SoundEffectVolumePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientSoundEffectHandler.setVolume(msg.volume)));
        ctx.get().setPacketHandled(true);
    }
}
