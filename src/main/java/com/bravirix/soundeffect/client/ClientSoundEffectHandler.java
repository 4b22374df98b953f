/*
 * Plays server-supplied audio on the client. receiveChunk reassembles chunked byte arrays into a
 * bounded cache, and playOrStop looks up a cached name and starts a daemon thread that decodes it
 * by format and writes PCM to a sound line. Each playback is a PlaySession held in ACTIVE, whose
 * stopped flag and stopper callback let other threads halt it; stop-all, stop-by-name and
 * oldest-first eviction all go through PlaySession.close. A single volatile volume is read on each
 * write, so running sessions follow changes. A name must be fully received before a play
 * instruction for it, or the instruction is ignored.
 */
package com.bravirix.soundeffect.client;

import com.mojang.blaze3d.audio.OggAudioStream;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.SourceDataLine;

import javazoom.jl.decoder.JavaLayerException;
import javazoom.jl.player.JavaSoundAudioDevice;
import javazoom.jl.player.Player;

import org.jflac.FLACDecoder;
import org.jflac.PCMProcessor;
import org.jflac.metadata.StreamInfo;
import org.jflac.util.ByteData;

/**
 * クライアント側のサウンドエフェクト再生エンジン。
 * サーバーから受信した音声バイト列をキャッシュし、指定名で再生/停止する。
 * MP3→JLayer、FLAC→org.jflac、PCM(WAV)→JDK javax.sound、OGG→Mojang OggAudioStream で再生し、
 * いずれも音量(0-100%)を適用してから出力する。
 */
public final class ClientSoundEffectHandler {

    private ClientSoundEffectHandler() {}

    /** 受信キャッシュ: name → 音声バイト列（上限あり、古いものから捨てる） */
    private static final Map<String, byte[]> CACHE = Collections.synchronizedMap(new LinkedHashMap<>());
    /** チャンク受信バッファ: name → 部品配列（全部揃ったらCACHEへ昇格） */
    private static final Map<String, byte[][]> RECEIVING = new HashMap<>();
    /** 現在ミキシング中の再生セッション（同時再生可・上限あり） */
    private static final Set<PlaySession> ACTIVE = ConcurrentHashMap.newKeySet();
    /** 同時再生の上限（超えたら最も古いものを止める） */
    private static final int MAX_CONCURRENT = 16;
    /**
     * Hands out increasing start numbers to each PlaySession, so a smaller sequence means an older
     * session, which stopOldest relies on.
     */
    private static final AtomicLong SEQUENCE = new AtomicLong();
    /** 音量%(0-100)。再生中セッションも含めリアルタイムに追従する */
    private static volatile int volume = 100;

    /** このプレイヤーが使えるサウンドエフェクト名の一覧 */
    private static volatile java.util.List<String> effectList = java.util.List.of();
    /** 入室時の効果名（""ならなし） */
    private static volatile String joinEffect = "";

    /**
     * These codes match SoundEffectPlayPacket; playOrStop sends any other value to the MP3
     * decoder.
     */
    public static final int FORMAT_MP3 = 0;
    public static final int FORMAT_FLAC = 1;
    public static final int FORMAT_PCM = 2;
    public static final int FORMAT_OGG = 3;

    /**
     * 音声のチャンクを受信・連結する。全チャンク到着でCACHEへ格納する。
     */
    public static void receiveChunk(String name, int index, int total, byte[] data) {
        // Out-of-range indexes, non-positive totals, empty names and null data are dropped without
        // touching any partial buffer.
        if (name == null || name.isEmpty() || total <= 0 || index < 0 || index >= total || data == null) return;
        // The first chunk seen for a name fixes the chunk count; chunks may arrive in any order,
        // and a repeated index overwrites the earlier piece.
        byte[][] buf = RECEIVING.computeIfAbsent(name, k -> new byte[total][]);
        if (buf.length != total) { // サイズ不整合 → 破棄
            // Every piece received so far for that name is lost, as well as the current one.
            RECEIVING.remove(name);
            return;
        }
        buf[index] = data;
        // 全部揃ったか
        for (byte[] b : buf) if (b == null) return;
        // Pieces are joined in index order; for example pieces of 4, 4 and 2 bytes give a 10-byte
        // array with the third piece at offset 8.
        int len = 0;
        for (byte[] b : buf) len += b.length;
        byte[] full = new byte[len];
        int pos = 0;
        for (byte[] b : buf) {
            System.arraycopy(b, 0, full, pos, b.length);
            pos += b.length;
        }
        RECEIVING.remove(name);
        // Removing before putting moves a re-sent name to the newest end, the loop then evicts
        // from the oldest end until at most 32 names remain, and holding the map's lock covers the
        // key iterator.
        synchronized (CACHE) {
            CACHE.remove(name); // 更新時は末尾へ
            CACHE.put(name, full);
            while (CACHE.size() > 32) {
                CACHE.remove(CACHE.keySet().iterator().next());
            }
        }
    }

    /**
     * 音量を設定する(0-100%)。再生中セッションも次のPCM書き込みフレームから反映される。
     */
    public static void setVolume(int vol) {
        // Out-of-range values are clamped, e.g. -5 becomes 0; gain() reads this field on each
        // write, so playing sessions follow it without restarting.
        volume = Math.max(0, Math.min(100, vol));
    }

    public static int getVolume() { return volume; }

    /**
     * このプレイヤーの効果リストと入室時の効果名を保存する。
     */
    public static void setEffectList(java.util.List<String> names, String join) {
        // List.copyOf makes an unmodifiable snapshot and throws on a null list or null elements,
        // so callers must pass neither.
        effectList = java.util.List.copyOf(names);
        joinEffect = join == null ? "" : join;
    }

    public static java.util.List<String> getEffectList() { return effectList; }

    public static String getJoinEffect() { return joinEffect; }

    /**
     * 全再生を停止する。
     */
    public static void stop() {
        stopAll();
    }

    /**
     * サーバー指示を処理する（メインスレッドから呼ばれる）。
     * name=""なら全停止、未受信の名前なら何もしない。同名が再生中なら止めてから再生し直す。
     * それ以外は同時にミキシング再生し、必要なら上限超過分の最も古いものを止める。
     * cycleがtrueなら終了時にループ再生する。
     */
    public static void playOrStop(String name, int format, boolean cycle) {
        if (name == null || name.isEmpty()) {
            stopAll();
            return;
        }
        byte[] data = CACHE.get(name);
        // A name not yet fully received, or stored as zero bytes, is ignored and leaves current
        // playback running.
        if (data == null || data.length == 0) return;

        // 同名が再生中なら停止（その時点の音から）
        stopByName(name);
        // 上限超過なら最も古いものを止める
        while (ACTIVE.size() >= MAX_CONCURRENT) stopOldest();

        // By here stopByName and stopOldest have left at most 15 sessions, so adding this one
        // keeps ACTIVE within MAX_CONCURRENT.
        PlaySession session = new PlaySession(name, format, cycle);
        ACTIVE.add(session);

        // Decoding and writing block until the sound ends, so each session runs on its own daemon
        // thread, which does not hold the JVM open on exit.
        startThread("PlanningMod-SoundEffect", () -> {
            try {
                // Unknown format codes fall through to the MP3 path.
                if (format == FORMAT_FLAC) runFlac(data, session);
                else if (format == FORMAT_PCM) runJdkPcm(data, session);
                else if (format == FORMAT_OGG) runOgg(data, session);
                else runMp3(data, session);
            } catch (Throwable t) {
                // 不正なバッファやデバイス障害を再生スレッドへ伝播させない。失敗した再生はループしない。
                session.close();
                ACTIVE.remove(session);
                return;
            }
            boolean stopped = session.stopped; // close() が stopped を立てるので先に読む
            session.close();
            ACTIVE.remove(session);
            // 自然終了かつcycleなら終了時にループ再生
            if (cycle && !stopped && !session.failed && session.played) {
                // The data is looked up again by name, so a re-sent version is used for the next
                // loop and an evicted name ends the loop.
                byte[] again = CACHE.get(session.name);
                if (again != null && again.length > 0) {
                    // This re-entry runs on the playback thread rather than the main thread and
                    // starts a fresh session with a new sequence number.
                    playOrStop(session.name, session.format, true);
                }
            }
        });
    }

    /** MP3をJLayerで再生（音量は再生中もリアルタイム反映）。 */
    private static void runMp3(byte[] data, PlaySession session) {
        try {
            Player player = new Player(new ByteArrayInputStream(data), new EffectAudioDevice(session));
            // Once stopped, EffectAudioDevice throws on the next write, ending play() with an
            // exception that marks the session failed.
            session.stopper = player::close;
            player.play();
        } catch (Exception ignored) {
            session.failed = true;
        }
    }

    /** FLACをorg.jflacで再生。 */
    private static void runFlac(byte[] data, PlaySession session) {
        FlacPcmProcessor processor = new FlacPcmProcessor(session);
        try {
            FLACDecoder decoder = new FLACDecoder(new ByteArrayInputStream(data));
            decoder.addPCMProcessor(processor);
            // After the stopper clears and closes the line, processPCM writes nothing more.
            session.stopper = processor::stop;
            decoder.decode();
        } catch (Exception ignored) {
            session.failed = true;
        } finally {
            // Closing in finally releases the line whether decoding ended, failed or was stopped.
            processor.closeLine();
        }
    }

    /** PCM(WAV)をJDK AudioSystemで再生。 */
    private static void runJdkPcm(byte[] data, PlaySession session) {
        try (AudioInputStream in = AudioSystem.getAudioInputStream(new ByteArrayInputStream(data))) {
            // The lambda adapts AudioInputStream.read to PcmSource, which returns -1 at the end of
            // the stream.
            runPcm(in.getFormat(), (buf, max) -> in.read(buf, 0, max), session);
        } catch (Exception ignored) {
            session.failed = true;
        }
    }

    /** OGG/VorbisをMojang OggAudioStreamでデコードして再生。 */
    private static void runOgg(byte[] data, PlaySession session) {
        OggAudioStream ogg = null;
        try {
            ogg = new OggAudioStream(new ByteArrayInputStream(data));
            AudioFormat format = ogg.m_6206_();
            ByteBuffer pcmBytes = ogg.m_83764_();
            // An empty result returns without setting played, so the session ends silently and is
            // not looped.
            if (pcmBytes == null || !pcmBytes.hasRemaining()) return;
            // The whole decoded PCM is copied into one array and fed to runPcm through PcmCursor
            // in reads of up to 8192 bytes.
            byte[] pcm = new byte[pcmBytes.remaining()];
            pcmBytes.get(pcm);
            PcmCursor cursor = new PcmCursor(pcm);
            runPcm(format, cursor::read, session);
        } catch (Throwable ignored) {
            session.failed = true;
            // 不正OGGで再生セッション自体を壊さない。
        } finally {
            if (ogg != null) {
                try { ogg.close(); } catch (Exception ignored) { }
            }
        }
    }

    /** デコード済みPCMバイト列を先頭から順に読み出すカーソル。 */
    private static final class PcmCursor {
        private final byte[] data;
        private int pos;
        PcmCursor(byte[] data) { this.data = data; }
        int read(byte[] buf, int max) {
            int remain = data.length - pos;
            int n = Math.min(max, remain);
            // Returning -1 once every byte is consumed ends runPcm's loop, which stops on any
            // result of 0 or less.
            if (n <= 0) return -1;
            System.arraycopy(data, pos, buf, 0, n);
            pos += n;
            return n;
        }
    }

    private interface PcmSource { int read(byte[] buf, int max) throws Exception; }

    /**
     * PCMストリーム（JDK AudioInputStream / OGGデコード結果 共通）を音量適用しつつ再生する。
     */
    private static void runPcm(AudioFormat format, PcmSource source, PlaySession session) {
        SourceDataLine line = null;
        try {
            line = AudioSystem.getSourceDataLine(format);
            final SourceDataLine target = line; // stopper用
            // The stopper is installed before the line is opened, so a stop arriving during
            // start-up still closes it.
            session.stopper = () -> closeLine(target);
            line.open(format, 8192);
            line.start();

            int bits = format.getSampleSizeInBits();
            boolean bigEndian = format.isBigEndian();

            byte[] buf = new byte[8192];
            int r;
            // The stopped flag is checked before each 8192-byte read and gain is applied per
            // block, so a stop or volume change takes effect within one block.
            while (!session.stopped && (r = source.read(buf, buf.length)) > 0) {
                applyGain(buf, r, bits, bigEndian);
                line.write(buf, 0, r);
                session.played = true;
            }
            // Draining lets buffered audio finish on a natural end; after a stop it is skipped so
            // the line closes at once.
            if (!session.stopped) line.drain();
        } catch (Exception ignored) {
            session.failed = true;
        } finally {
            // Clearing the stopper first means a later close() no longer reaches a line that is
            // being released.
            session.stopper = null;
            closeLine(line);
        }
    }

    /**
     * PCMバッファに現在の音量を適用する（16-bit以外は素通し）。
     */
    private static void applyGain(byte[] buf, int length, int bits, boolean bigEndian) {
        float gain = gain();
        // At volume 100 the gain is 1.0 and the buffer is left as is.
        if (gain >= 0.999f) return;
        if (bits != 16) return; // 複雑なbit深度は未対応（素通し）
        // Samples are two bytes each and an odd trailing byte is left unchanged; little-endian
        // bytes 0x00 0x40 are sample 16384, which at volume 50 becomes 8192 and is written back as
        // 0x00 0x20.
        for (int i = 0; i + 1 < length; i += 2) {
            int b0 = buf[i] & 0xFF;
            int b1 = buf[i + 1] & 0xFF;
            int sample = bigEndian ? (short) ((b0 << 8) | b1) : (short) (b0 | (b1 << 8));
            sample = (int) (sample * gain);
            if (bigEndian) {
                buf[i] = (byte) (sample >> 8);
                buf[i + 1] = (byte) sample;
            } else {
                buf[i] = (byte) sample;
                buf[i + 1] = (byte) (sample >> 8);
            }
        }
    }

    private static void closeLine(SourceDataLine line) {
        if (line == null) return;
        // Errors are swallowed because this runs both on the playback thread and, through
        // stoppers, on whichever thread stops the session.
        try { line.stop(); line.flush(); line.close(); } catch (Exception ignored) {}
    }

    /** 全再生を止める。 */
    private static void stopAll() {
        // Sessions are closed from a copy taken before the set is cleared.
        java.util.List<PlaySession> all = new java.util.ArrayList<>(ACTIVE);
        ACTIVE.clear();
        for (PlaySession s : all) s.close();
    }

    /** 指定名の再生を止める（同名が複数あってもすべて）。 */
    private static void stopByName(String name) {
        // Iterating over a copy lets matching sessions be removed from ACTIVE inside the loop.
        for (PlaySession s : new java.util.ArrayList<>(ACTIVE)) {
            if (name.equals(s.name)) {
                s.close();
                ACTIVE.remove(s);
            }
        }
    }

    /** 最も古い（開始順が小さい）セッションを止める。 */
    private static void stopOldest() {
        PlaySession oldest = null;
        for (PlaySession s : ACTIVE) {
            if (oldest == null || s.sequence < oldest.sequence) oldest = s;
        }
        if (oldest != null) {
            oldest.close();
            ACTIVE.remove(oldest);
        }
    }

    private static void startThread(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    /** 現在の音量スカラー（0.0-1.0）。 */
    private static float gain() {
        // Volume 75 gives 0.75; volume 0 gives 0.0, which silences the samples while playback
        // keeps running.
        return volume * 0.01f;
    }

    /**
     * 同時再生の1セッション。再生スレッドとの橋渡し用。
     * stopper は音声デバイスを閉じて再生を中断させる（close()内の停止ロジック用）。
     */
    private static final class PlaySession {
        final String name;
        final int format;
        final boolean cycle;
        /**
         * Taken at construction, so creation order defines age for stopOldest.
         */
        final long sequence = SEQUENCE.incrementAndGet();
        /**
         * Written by whichever thread stops the session and read by the playback thread; failed
         * and played go the other way and are read by playOrStop after the run ends.
         */
        volatile boolean stopped;
        volatile Runnable stopper;
        volatile boolean failed;
        volatile boolean played;

        PlaySession(String name, int format, boolean cycle) {
            this.name = name;
            this.format = format;
            this.cycle = cycle;
        }

        void close() {
            // stopped is set before the stopper runs, so a playback loop that has not yet
            // installed its stopper still sees the flag on its next check.
            stopped = true;
            Runnable s = stopper;
            if (s != null) {
                try {
                    s.run();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /** MP3再生時に書き込み前に音量を適用するデバイス。 */
    private static final class EffectAudioDevice extends JavaSoundAudioDevice {
        private final PlaySession session;
        EffectAudioDevice(PlaySession session) { this.session = session; }
        @Override
        protected void writeImpl(short[] samples, int offset, int len) throws JavaLayerException {
            // Throwing aborts Player.play() at the next decoded frame once the session is stopped.
            if (session.stopped) throw new JavaLayerException("stopped");
            float gain = gain();
            // Samples are scaled directly as 16-bit values, e.g. 20000 at volume 30 becomes 6000.
            if (gain < 0.999f) {
                for (int i = offset; i < offset + len; i++) {
                    samples[i] = (short) (samples[i] * gain);
                }
            }
            super.writeImpl(samples, offset, len);
            session.played = true;
        }
    }

    /** FLAC再生用のPCMProcessor（ストリーム情報からSourceDataLineを開き、PCMを書き込む）。 */
    private static final class FlacPcmProcessor implements PCMProcessor {
        private final PlaySession session;
        private SourceDataLine line;
        private int bitsPerSample = 16;

        FlacPcmProcessor(PlaySession session) { this.session = session; }

        @Override
        public void processStreamInfo(StreamInfo info) {
            try {
                AudioFormat format = info.getAudioFormat();
                // bitsPerSample decides whether processPCM applies gain, since applyGain scales
                // only 16-bit data.
                this.bitsPerSample = info.getBitsPerSample();
                line = AudioSystem.getSourceDataLine(format);
                line.open(format, 8192);
                line.start();
            } catch (Exception e) {
                // With no line, processPCM drops all PCM, so the session ends without sound and is
                // not looped.
                line = null;
            }
        }

        @Override
        public void processPCM(ByteData bd) {
            SourceDataLine l = line;
            if (l == null) return;
            if (session.stopped) throw new IllegalStateException("stopped");
            byte[] data = bd.getData();
            int len = bd.getLen();
            // The decoder's PCM is treated as little-endian here.
            applyGain(data, len, bitsPerSample, false);
            l.write(data, 0, len);
            session.played = true;
        }

        void stop() {
            closeLine();
        }

        void closeLine() {
            SourceDataLine l = line;
            // The field is cleared before closing, so processPCM returns early from then on.
            line = null;
            ClientSoundEffectHandler.closeLine(l);
        }
    }
}
