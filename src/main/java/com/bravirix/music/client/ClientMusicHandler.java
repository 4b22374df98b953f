/*
 * Assembles audio that arrives in numbered chunks into whole byte arrays, keeps up to 16 finished
 * tracks in insertion order, and plays a cached track by format on a daemon thread. A play builds
 * a PlaySession and makes it current. stopCurrent clears current and runs that session's stopper,
 * and the playback loops and callbacks check current so a replaced session winds down. When a
 * session ends, its thread's finally block first asks replayIfLooped to start a fresh session for
 * looping tracks, then clears current if it still points to the ended one. Volume is a shared
 * field read per buffer, so changes apply mid-track.
 */
package com.bravirix.music.client;

import com.mojang.blaze3d.audio.OggAudioStream;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

import javazoom.jl.decoder.JavaLayerException;
import javazoom.jl.player.JavaSoundAudioDevice;
import javazoom.jl.player.Player;

import org.jflac.FLACDecoder;
import org.jflac.PCMProcessor;
import org.jflac.metadata.StreamInfo;
import org.jflac.util.ByteData;

/**
 * 客户端播放端：接收分片同步来的音频字节，拼装后缓存，
 * 播放时在后台守护线程中解码并经 JDK SourceDataLine 输出。
 */
public final class ClientMusicHandler {

    private ClientMusicHandler() {}

    // 已完整接收的音频字节，key = 曲目名
    private static final Map<String, byte[]> CACHE = new LinkedHashMap<>();
    // 分片缓冲区：name -> 各 index 已到的字节数组，全部到齐后移入 CACHE
    private static final Map<String, byte[][]> RECEIVING = new HashMap<>();

    // 客户端本地音量 0-100，播放线程动态读取并应用增益。
    // 音量只缩放振幅，不改变采样率，因此不影响音高。
    private static volatile int volume = 100;
    // 曲目名清单
    private static volatile List<String> trackList = List.of();

    /**
     * Chunks may arrive in any order, and a repeated index overwrites the earlier bytes. Nothing
     * reaches CACHE until every slot of the total-sized array is filled, so playOrStop finds no
     * bytes for a track still arriving.
     */
    public static synchronized void receiveChunk(String name, int index, int total, byte[] data) {
        if (name == null || name.isEmpty() || total <= 0 || index < 0 || index >= total || data == null) return;
        byte[][] buf = RECEIVING.computeIfAbsent(name, k -> new byte[total][]);
        // A chunk whose total disagrees with the pending array discards both the partial buffer
        // and this chunk; the next chunk for the name starts a new array sized by its own total.
        if (buf.length != total) {
            // 同名 total 变化：丢弃已收到的分片
            RECEIVING.remove(name);
            return;
        }
        buf[index] = data;
        for (byte[] b : buf) {
            if (b == null) return; // 还有分片未到，继续等待
        }
        // 全部到齐 -> 拼装完整字节，然后放入缓存
        int sum = 0;
        // Example: chunks of 4, 4 and 2 bytes give sum 10 and are copied end to end at offsets 0,
        // 4 and 8.
        for (byte[] b : buf) sum += b.length;
        byte[] full = new byte[sum];
        int pos = 0;
        for (byte[] b : buf) {
            System.arraycopy(b, 0, full, pos, b.length);
            pos += b.length;
        }
        RECEIVING.remove(name);
        // Removing before putting makes a re-sent track the newest entry, since LinkedHashMap
        // keeps a replaced key in its old insertion position.
        CACHE.remove(name);
        CACHE.put(name, full);
        // 超过 16 首时移除最早加入的一首
        while (CACHE.size() > 16) {
            // The first key in insertion order is the oldest, so adding a 17th track evicts the
            // one added longest ago.
            CACHE.remove(CACHE.keySet().iterator().next());
        }
    }

    /** 只改内存里的 {@code volume} 百分比，由播放线程自行应用。 */
    public static void setVolume(int percent) {
        // Same 0–100 clamp as MusicVolumePacket; playback threads read the field through gain()
        // for each buffer.
        volume = Math.max(0, Math.min(100, percent));
    }
    public static int getVolume() { return volume; }

    /** 设置曲目名清单。 */
    public static void setTrackList(List<String> names) { trackList = List.copyOf(names); }
    public static List<String> getTrackList() { return trackList; }

    /** 停止当前播放。 */
    public static void stop() { stopCurrent(); }

    /** {@code cycle=true} 表示循环整首曲目。
     * 音频已完整缓存在 CACHE 中，每次循环都重用同一份 byte[]。 */
    public static void playOrStop(String name, int codecFormat, boolean cycle) {
        // 先停止当前播放
        stopCurrent();
        // Stopping happens first, so an empty name or an uncached track still ends whatever was
        // playing.
        if (name == null || name.isEmpty()) return; // 空名只停止
        byte[] bytes = CACHE.get(name);
        if (bytes == null || bytes.length == 0) return; // 尚未缓存，不播放
        // Format codes other than FLAC, OGG and PCM, including unknown ones, fall through to the
        // MP3 decoder.
        if (codecFormat == FORMAT_FLAC) {
            playFlac(bytes, name, codecFormat, cycle);
        } else if (codecFormat == FORMAT_OGG) {
            playOgg(bytes, name, codecFormat, cycle);
        } else if (codecFormat == FORMAT_PCM) {
            playJdkPcm(bytes, name, codecFormat, cycle);
        } else {
            playMp3(bytes, name, codecFormat, cycle);
        }
    }

    public static void playOrStop(String name, int codecFormat) {
        playOrStop(name, codecFormat, false);
    }

    public static void playOrStop(String name) {
        playOrStop(name, FORMAT_MP3, false);
    }

    // ---- 格式标识（需与 MusicPlayPacket 一致）----
    public static final int FORMAT_MP3 = 0;
    public static final int FORMAT_FLAC = 1;
    /** 带头的 PCM（如 WAV），由 JDK AudioSystem 识别并解码。 */
    public static final int FORMAT_PCM = 2;
    /** Ogg Vorbis，用 {@link OggAudioStream} 解成 PCM 再交给 JDK 播放。 */
    public static final int FORMAT_OGG = 3;

    /* ---------------- MP3 路径（内嵌 JLayer） ---------------- */

    private static void playMp3(byte[] bytes, String name, int codecFormat, boolean cycle) {
        PlaySession session = new PlaySession(name, codecFormat, cycle);
        try {
            // JLayer Player 解码 MP3，经 VolumeAudioDevice 按音量缩放后输出；close() 可提前停止播放。
            VolumeAudioDevice device = new VolumeAudioDevice();
            // The session must be attached before play() starts calling writeImpl, which marks it
            // played.
            device.session = session;
            Player player = new Player(new ByteArrayInputStream(bytes), device);
            // stopCurrent nulls current before running this stopper, so when play() ends the
            // finally block sees a different current and does not replay.
            session.stopper = player::close;
            current = session;
            startThread("PlanningMod-Music", () -> {
                try {
                    player.play();
                } catch (Exception ignored) {
                } finally {
                    // Replay must come before clearIfCurrent: replayIfLooped needs current to
                    // still be this session, and clearing first would end every loop.
                    replayIfLooped(session);
                    clearIfCurrent(session);
                }
            });
        } catch (Exception ignored) {
            // A failure before current is assigned leaves current untouched, because
            // clearIfCurrent compares by identity.
            clearIfCurrent(session);
        }
    }

    /* ---------------- FLAC 路径（jFlac）---------------- */

    private static void playFlac(byte[] bytes, String name, int codecFormat, boolean cycle) {
        PlaySession session = new PlaySession(name, codecFormat, cycle);
        try {
            // jFlac 的 decode() 阻塞直到流尾，期间回调 PCMProcessor 交付 PCM；
            // 回调中抛出异常可让解码提前结束，stopper 负责关闭输出线路。
            FlacPcmProcessor processor = new FlacPcmProcessor(session);
            FLACDecoder decoder = new FLACDecoder(new ByteArrayInputStream(bytes));
            decoder.addPCMProcessor(processor);
            // Stopping only closes the line; decode() keeps running until the next processPCM call
            // sees this session is no longer current and throws.
            session.stopper = processor::stop;
            current = session;
            startThread("PlanningMod-Music", () -> {
                try {
                    decoder.decode();
                } catch (Exception ignored) {
                } finally {
                    // Covers both a normal end and a thrown stop; closeLine tolerates a line
                    // already nulled by stop().
                    processor.closeLine();
                    replayIfLooped(session);
                    clearIfCurrent(session);
                }
            });
        } catch (Exception ignored) {
            clearIfCurrent(session);
        }
    }

    /** 每次播放会话的停止策略、原曲及格式，用于支持同一首曲目自动循环。 */
    private static final class PlaySession {
        /**
         * Set by the starting thread for MP3 and FLAC, or by the playback thread for PCM and OGG,
         * and run by stopCurrent on another thread; it stays null until a player or line exists.
         */
        volatile Runnable stopper;
        final String name;
        final int format;
        final boolean cycle;
        /** Set once audio has been written, so a session that produced nothing is not looped. */
        volatile boolean played;

        PlaySession(String name, int format, boolean cycle) {
            this.name = name;
            this.format = format;
            this.cycle = cycle;
        }
    }

    /**
     * 若本会话仍是当前播放会话、开启了循环且已输出过音频，则直接从本地缓存再开一份新播放器，
     * 实现单曲自动循环。手动切歌/停歌时 current 已被替换或清空，不会重播。
     */
    private static synchronized void replayIfLooped(PlaySession session) {
        // Locking on the class, as stopCurrent does, means a stop either lands before this check
        // and prevents the replay, or lands after it and stops the new session.
        if (current != session || !session.cycle || !session.played) return;
        // The loop replays whatever is cached under the name now; if the track has been evicted
        // from CACHE, looping ends.
        byte[] bytes = CACHE.get(session.name);
        if (bytes == null || bytes.length == 0) return;
        if (session.format == FORMAT_FLAC) {
            playFlac(bytes, session.name, session.format, /* cycle= */ true);
        } else if (session.format == FORMAT_OGG) {
            playOgg(bytes, session.name, session.format, /* cycle= */ true);
        } else if (session.format == FORMAT_PCM) {
            playJdkPcm(bytes, session.name, session.format, /* cycle= */ true);
        } else {
            playMp3(bytes, session.name, session.format, /* cycle= */ true);
        }
    }

    /** 当前播放会话；被替换或置空即表示该会话应停止。 */
    private static volatile PlaySession current;
    /** 带头 PCM（FORMAT_PCM）播放：由 AudioSystem 识别格式后逐块写入 SourceDataLine。 */
    private static void playJdkPcm(byte[] bytes, String name, int codecFormat, boolean cycle) {
        PlaySession session = new PlaySession(name, codecFormat, cycle);
        // Unlike MP3 and FLAC, the stopper is set later on the playback thread once a line is
        // open; until then, the current check in the read loop is what ends playback.
        current = session;
        startThread("PlanningMod-Music", () -> {
            SourceDataLine line = null;
            // getAudioInputStream reads the header to find the format; an unrecognized stream
            // throws, is swallowed by the Throwable catch, and leaves the session unplayed.
            try (AudioInputStream in = AudioSystem.getAudioInputStream(new ByteArrayInputStream(bytes))) {
                AudioFormat fmt = in.getFormat();
                line = openLine(fmt);
                if (line == null) {
                    System.out.println("[Music] 无法打开音频输出线路：" + fmt + "（该曲目将无声）");
                    return;
                }
                SourceDataLine target = line;
                session.stopper = () -> closeLine(target);
                int bits = fmt.getSampleSizeInBits();
                boolean bigEndian = fmt.isBigEndian();
                byte[] buffer = new byte[8192];
                int read;
                // current is checked before every 8192-byte read, so a stop or a new track ends
                // this loop within one buffer even if the stopper was never set.
                while (current == session && (read = in.read(buffer, 0, buffer.length)) > 0) {
                    applyGain(buffer, read, bits, bigEndian);
                    target.write(buffer, 0, read);
                    session.played = true;
                }
                // Draining only for a still-current session lets a normal end finish the buffered
                // audio, while a stopped one skips the wait.
                if (current == session) target.drain();
            } catch (Throwable ignored) {
            } finally {
                // closeLine accepts null, covering the early returns where no line was opened.
                closeLine(line);
                replayIfLooped(session);
                clearIfCurrent(session);
            }
        });
    }

    /** OGG Vorbis 播放：用 Minecraft 自带的 OggAudioStream 解码为 PCM，再经 JDK SourceDataLine 播放。 */
    private static void playOgg(byte[] bytes, String name, int codecFormat, boolean cycle) {
        PlaySession session = new PlaySession(name, codecFormat, cycle);
        current = session;
        startThread("PlanningMod-Music", () -> {
            SourceDataLine line = null;
            try {
                AudioFormat pcmFormat;
                byte[] pcm;
                // The whole ByteBuffer from m_83764_ is copied into pcm, and the stream is closed
                // before any line opens, so output starts only after this step.
                try (OggAudioStream oggStream = new OggAudioStream(new ByteArrayInputStream(bytes))) {
                    pcmFormat = oggStream.m_6206_();
                    ByteBuffer all = oggStream.m_83764_();
                    // Empty decode output ends the thread; the finally block still runs but does
                    // not replay, since nothing was played.
                    if (all == null || !all.hasRemaining()) return;
                    pcm = new byte[all.remaining()];
                    all.get(pcm);
                }
                line = openLine(pcmFormat);
                if (line == null) {
                    System.out.println("[Music] 无法打开音频输出线路：" + pcmFormat + "（该曲目将无声）");
                    return;
                }
                SourceDataLine target = line;
                session.stopper = () -> closeLine(target);
                int bits = pcmFormat.getSampleSizeInBits();
                boolean bigEndian = pcmFormat.isBigEndian();
                int pos = 0;
                byte[] buffer = new byte[8192];
                while (current == session && pos < pcm.length) {
                    // Example: a 20000-byte pcm array is written as 8192, 8192 and 3616 bytes.
                    int read = Math.min(buffer.length, pcm.length - pos);
                    System.arraycopy(pcm, pos, buffer, 0, read);
                    applyGain(buffer, read, bits, bigEndian);
                    target.write(buffer, 0, read);
                    session.played = true;
                    pos += read;
                }
                if (current == session) target.drain();
            } catch (Throwable ignored) {
            } finally {
                closeLine(line);
                replayIfLooped(session);
                clearIfCurrent(session);
            }
        });
    }

    /** 打开 SourceDataLine 并 start；失败返回 null。 */
    private static SourceDataLine openLine(AudioFormat fmt) {
        try {
            SourceDataLine line = AudioSystem.getSourceDataLine(fmt);
            line.open(fmt, 8192);
            line.start();
            return line;
        } catch (Exception e) {
            return null;
        }
    }

    /** 停止、flush 并关闭输出线路。*/
    private static void closeLine(SourceDataLine line) {
        if (line == null) return;
        try {
            line.stop();
            // flush discards audio still queued in the line, so a stop silences output at once
            // instead of playing out the buffer.
            line.flush();
            line.close();
        } catch (Exception ignored) {
        }
    }

    /** 按客户端音量就地缩放 16-bit 有符号 PCM 的振幅。 */
    private static void applyGain(byte[] buffer, int length, int bitsPerSample, boolean bigEndian) {
        float g = gain();
        if (g >= 0.999f) return; // 音量 100%：原样透传
        if (bitsPerSample != 16) return; // 只处理 16-bit 样本
        // Samples are taken in byte pairs; a trailing odd byte is left unchanged.
        for (int i = 0; i + 1 < length; i += 2) {
            int b0 = buffer[i] & 0xFF;
            int b1 = buffer[i + 1] & 0xFF;
            // Example at volume 50: little-endian bytes 0x00, 0x40 form 16384, which is scaled to
            // 8192 and stored as 0x00, 0x20; the short cast keeps the sign for negative samples.
            int s = bigEndian ? (short) ((b0 << 8) | b1) : (short) (b0 | (b1 << 8));
            // The int cast truncates toward zero and g is below 1, so the result never exceeds the
            // original magnitude and stays within a short.
            s = (int) (s * g);
            if (bigEndian) {
                buffer[i] = (byte) (s >> 8);
                buffer[i + 1] = (byte) s;
            } else {
                buffer[i] = (byte) s;
                buffer[i + 1] = (byte) (s >> 8);
            }
        }
    }

    /** 启动后台守护线程执行解码与写出。*/
    private static void startThread(String name, Runnable r) {
        Thread t = new Thread(r, name);
        // Daemon threads do not keep the JVM alive if the client exits mid-track.
        t.setDaemon(true);
        t.start();
    }

    /** 清空当前会话并调用其 stopper，使播放线程退出。*/
    private static synchronized void stopCurrent() {
        PlaySession prev = current;
        // current is cleared before the stopper runs, so the ending thread's replayIfLooped finds
        // current no longer equals its session and does not loop.
        current = null;
        if (prev != null && prev.stopper != null) {
            try { prev.stopper.run(); } catch (Exception ignored) {}
        }
    }

    /** 若该会话仍是当前会话则清空。*/
    private static void clearIfCurrent(PlaySession session) {
        // The identity check stops an old session's late cleanup from clearing a newer current
        // session.
        if (current == session) current = null;
    }

    /** 当前音量对应的增益倍率（0..1）。 */
    private static float gain() {
        // Example: volume 37 gives 0.37; volume 100 gives about 1.0, which the 0.999 threshold
        // treats as full volume.
        return volume * 0.01f;
    }

    /**
     * JLayer 播放 MP3 时用：继承 JavaSoundAudioDevice，把解码出的 16-bit PCM short[]
     * 按客户端音量倍率（volume/100）缩放振幅再写入声卡；音量 100% 时不做改动。
     */
    private static final class VolumeAudioDevice extends JavaSoundAudioDevice {
        /**
         * Set by playMp3 before the Player is built; writeImpl marks it played after every write.
         */
        PlaySession session;

        @Override
        protected void writeImpl(short[] audioData, int offset, int length) throws JavaLayerException {
            float g = gain();
            if (g < 0.999f) {
                // 仅在音量<100% 时才就地缩放振幅
                for (int i = offset; i < offset + length; i++) {
                    // Example at volume 30: sample 20000 becomes 6000 and -20000 becomes -6000,
                    // scaled in JLayer's own array before it is written.
                    audioData[i] = (short) (audioData[i] * g);
                }
            }
            super.writeImpl(audioData, offset, length);
            session.played = true;
        }
    }

    /**
     * jFlac 回调式 PCM 播放实现：
     * - processStreamInfo：拿到实际音频格式后打开 SourceDataLine；若系统不支持 17-24 bit 输出，则降级为 16-bit 播放。
     * - processPCM：应用客户端本地音量（缩放振幅，不变音）后写入输出线路。
     */
    private static final class FlacPcmProcessor implements PCMProcessor {
        private final PlaySession session;
        private SourceDataLine line;
        private int bitsPerSample = 16;
        /** true = 输出为 16-bit，可直接按音量缩放 */
        private boolean output16Bit = true;
        /** 24-bit 源降级为 16-bit 输出时为 true：每 3 字节取高 2 字节组成一个 16-bit 样本 */
        private boolean repack24To16 = false;

        FlacPcmProcessor(PlaySession session) {
            this.session = session;
        }

        @Override
        public void processStreamInfo(StreamInfo streamInfo) {
            AudioFormat fmt = streamInfo.getAudioFormat();
            // output16Bit stays false for non-16-bit sources whose native line opens, and
            // processPCM then writes them without volume scaling.
            bitsPerSample = streamInfo.getBitsPerSample();
            output16Bit = bitsPerSample == 16;
            line = openLine(fmt);
            // 兜底：17-24 bit 源打开失败时降为 16-bit 重试
            if (line == null && bitsPerSample > 16 && bitsPerSample <= 24) {
                // The fallback is signed little-endian 16-bit PCM at the source rate; frame size
                // is channels × 2 bytes, for example 4 for stereo.
                AudioFormat fallback = new AudioFormat(AudioFormat.Encoding.PCM_SIGNED,
                    streamInfo.getSampleRate(), 16, streamInfo.getChannels(),
                    streamInfo.getChannels() * 2, streamInfo.getSampleRate(), false);
                line = openLine(fallback);
                if (line != null) {
                    repack24To16 = true;
                    output16Bit = true;
                    System.out.println("[Music] 系统不支持 " + bitsPerSample + "-bit 输出，已降级为 16-bit 播放");
                }
            }
            // With no line, processPCM drops every block, so the session is never marked played
            // and will not loop.
            if (line == null) {
                System.out.println("[Music] 无法打开音频输出线路：" + fmt + "（该曲目将无声）");
            }
        }

        /**
         * Unlike the outer openLine, only these two exceptions become null; any other propagates
         * out of decode() and ends the thread.
         */
        private static SourceDataLine openLine(AudioFormat fmt) {
            try {
                SourceDataLine l = AudioSystem.getSourceDataLine(fmt);
                l.open(fmt, 8192);
                l.start();
                return l;
            } catch (LineUnavailableException | IllegalArgumentException e) {
                return null;
            }
        }

        @Override
        public void processPCM(ByteData processed) {
            SourceDataLine out = line;
            if (out == null) return;
            // 会话已被替换或停止：抛异常让 decode() 提前结束。
            if (session != ClientMusicHandler.current) {
                throw new IllegalStateException("stopped");
            }
            byte[] data = processed.getData();
            int len = processed.getLen();
            // 24-bit 源降为 16-bit 写出：每 3 字节取高 2 字节作为一个 16-bit LE 样本
            if (repack24To16) {
                // Each 3-byte sample keeps bytes 1 and 2, its upper 16 bits for little-endian
                // data. For example, len 6 gives two samples and a 4-byte buffer, and any leftover
                // 1 or 2 bytes are dropped.
                int samples = len / 3;
                byte[] conv = new byte[samples * 2];
                int i = 0;
                for (int j = 0; j + 1 < conv.length; j += 2) {
                    conv[j] = data[i + 1];
                    conv[j + 1] = data[i + 2];
                    i += 3;
                }
                data = conv;
                len = conv.length;
            }
            // 客户端音量：音量 100% 原样透传，否则按比例缩放 16-bit LE PCM 振幅。
            float g = gain();
            if (g < 0.999f && output16Bit && len % 2 == 0) {
                for (int i = 0; i < len; i += 2) {
                    int s = (short) ((data[i] & 0xFF) | (data[i + 1] << 8));
                    s = (int) (s * g);
                    data[i] = (byte) s;
                    data[i + 1] = (byte) (s >> 8);
                }
            }
            out.write(data, 0, len);
            session.played = true;
        }

        /** 由 PlaySession.stopper 调用，关闭输出线路。*/
        void stop() { closeLine(); }

        /** 停止、flush 并关闭输出线路。*/
        void closeLine() {
            SourceDataLine out = line;
            // The field is nulled before closing, so a processPCM call arriving afterwards finds
            // no line and returns without writing.
            line = null;
            if (out != null) {
                try {
                    out.stop();
                    out.flush();
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
