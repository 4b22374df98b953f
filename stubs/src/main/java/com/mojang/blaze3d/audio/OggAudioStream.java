// Stand-in for Minecraft's com.mojang.blaze3d.audio.OggAudioStream: OGG Vorbis decoded by LWJGL's STBVorbis.
package com.mojang.blaze3d.audio;

import static org.lwjgl.stb.STBVorbis.*;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import javax.sound.sampled.AudioFormat;
import org.lwjgl.stb.STBVorbisInfo;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.system.MemoryUtil;

public class OggAudioStream implements java.lang.AutoCloseable {
    /** Frames decoded per call. */
    private static final int CHUNK_FRAMES = 4096;

    private ByteBuffer data;
    private long handle;
    private final AudioFormat format;
    private final int channels;

    /** Reads the whole stream and opens the Vorbis decoder on it. */
    public OggAudioStream(InputStream in) throws IOException {
        // This reads the whole stream into native memory and opens it in one go, whereas
        // Minecraft's class feeds the decoder from the stream in pieces as it decodes.
        byte[] bytes = in.readAllBytes();
        data = MemoryUtil.memAlloc(Math.max(1, bytes.length));
        data.put(bytes).flip();
        try (MemoryStack stack = MemoryStack.stackPush()) {
            IntBuffer error = stack.mallocInt(1);
            handle = stb_vorbis_open_memory(data, error, null);
            if (handle == 0L) {
                MemoryUtil.memFree(data);
                data = null;
                throw new IOException("Failed to read Ogg file " + error.get(0));
            }
            STBVorbisInfo info = STBVorbisInfo.malloc(stack);
            stb_vorbis_get_info(handle, info);
            channels = info.channels();
            format = new AudioFormat(info.sample_rate(), 16, channels, true, false);
        }
    }

    /** getFormat: 16-bit signed little-endian PCM at the stream's rate and channel count. */
    public AudioFormat m_6206_() {
        return format;
    }

    /** readAll: decodes the rest of the stream into one buffer of interleaved PCM (position 0, limit = size). */
    public ByteBuffer m_83764_() throws IOException {
        if (handle == 0L) throw new IOException("Ogg stream closed");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ShortBuffer chunk = MemoryUtil.memAllocShort(CHUNK_FRAMES * channels);
        try {
            byte[] bytes = new byte[chunk.capacity() * 2];
            int frames;
            while ((frames = stb_vorbis_get_samples_short_interleaved(handle, channels, chunk)) > 0) {
                int n = frames * channels;
                for (int i = 0; i < n; i++) {
                    short s = chunk.get(i);
                    bytes[2 * i] = (byte) s;
                    bytes[2 * i + 1] = (byte) (s >> 8);
                }
                out.write(bytes, 0, n * 2);
            }
        } finally {
            MemoryUtil.memFree(chunk);
        }
        return ByteBuffer.wrap(out.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
    }

    @Override
    public void close() {
        if (handle != 0L) {
            stb_vorbis_close(handle);
            handle = 0L;
        }
        if (data != null) {
            MemoryUtil.memFree(data);
            data = null;
        }
    }
}
