/*
 * Carries a play request to the client: a track name, a format code and a loop flag. They are
 * written and read in the same fixed order, then passed on the client's main thread to
 * ClientMusicHandler.playOrStop, which stops any current track before playing the named cached
 * one.
 */
package com.bravirix.music;

import com.bravirix.music.client.ClientMusicHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class MusicPlayPacket {
	// 与播放端一致的格式标识（编码端写入、解码端据此选解码器）
	public static final int FORMAT_MP3 = 0;
	public static final int FORMAT_FLAC = 1;
	public static final int FORMAT_PCM = 2;
	public static final int FORMAT_OGG = 3;

	private final String name;
	private final int format;
	// cycle=true 表示循环播放整首曲目（播放到末尾再从头），默认 false。
	private final boolean cycle;

	public MusicPlayPacket(String name, int format) {
		this(name, format, false);
	}

	public MusicPlayPacket(String name, int format, boolean cycle) {
		// A null name becomes empty, which playOrStop treats as stop only.
		this.name = name == null ? "" : name;
		this.format = format;
		this.cycle = cycle;
	}

	public static void encode(MusicPlayPacket msg, FriendlyByteBuf buf) {
		buf.m_130072_(msg.name, 1024);
		// Written as one byte, so decode gets a code back unchanged only if it fits a signed
		// byte's range, as all four above do.
		buf.writeByte(msg.format);
		buf.writeBoolean(msg.cycle);
	}

	public static MusicPlayPacket decode(FriendlyByteBuf buf) {
		return new MusicPlayPacket(buf.m_130136_(1024), buf.readByte(), buf.readBoolean());
	}

	public static void handle(MusicPlayPacket msg, Supplier<NetworkEvent.Context> ctx) {
		ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
			() -> () -> ClientMusicHandler.playOrStop(msg.name, msg.format, msg.cycle)));
		ctx.get().setPacketHandled(true);
	}
}
