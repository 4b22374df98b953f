package com.bravirix.audio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import org.junit.jupiter.api.io.TempDir;
import standin.ConsoleTest;

/**
 * Base of the music and sound-effect tests: the test tone, uploads through the panels, and the PCM the audio device got.
 * ALSA's default device is the file named by AUDIO_OUT (mod/pom.xml, src/test/resources/alsa.conf); each line opened
 * on it starts the file anew.
 */
public abstract class AudioConsoleTest extends ConsoleTest {
    /** The test tone: 440 Hz, amplitude 16000, 16-bit mono at 22050 Hz (src/test/resources/audio holds it as MP3, FLAC, OGG, 0.5 s). */
    protected static final int RATE = 22050;
    protected static final Path OUT = Path.of(System.getenv("AUDIO_OUT"));
    /** The playback threads of music and sound effects. */
    private static final String[] PLAYERS = {"PlanningMod-Music", "PlanningMod-SoundEffect"};

    @TempDir
    static Path files;

    protected static short[] tone(int n) {
        short[] s = new short[n];
        for (int i = 0; i < n; i++) s[i] = (short) (16000 * Math.sin(2 * Math.PI * 440 * i / RATE));
        return s;
    }

    /** The tone scaled as the players apply a volume (16-bit samples times volume / 100, truncated). */
    protected static short[] scaled(short[] tone, int volume) {
        short[] s = new short[tone.length];
        for (int i = 0; i < s.length; i++) s[i] = (short) (int) (tone[i] * (volume * 0.01f));
        return s;
    }

    /** A WAV file of n samples of the tone, written with javax.sound. */
    protected static Path wav(String name, int n) throws IOException {
        ByteBuffer b = ByteBuffer.allocate(2 * n).order(ByteOrder.LITTLE_ENDIAN);
        for (short s : tone(n)) b.putShort(s);
        Path f = files.resolve(name);
        AudioInputStream in = new AudioInputStream(new ByteArrayInputStream(b.array()), new AudioFormat(RATE, 16, 1, true, false), n);
        AudioSystem.write(in, AudioFileFormat.Type.WAVE, f.toFile());
        return f;
    }

    /** A committed test file (audio/sine.mp3, .flac, .ogg) copied under another name. */
    protected static Path copy(String resource, String name) throws IOException {
        try (InputStream in = AudioConsoleTest.class.getResourceAsStream("/audio/" + resource)) {
            Path f = files.resolve(name);
            Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
            return f;
        }
    }

    /** Opens a page of the main panel (/xq, 总面板, then the menu item at that height: 音乐 104, 音效 118). */
    protected static void openPanel(int itemY) {
        send("/xq");
        send("!click 总面板");
        send("!clickat 40 " + itemY);
    }

    /** Uploads a file with the open audio panel's path box and "按路径上传"; returns what the player was told. */
    protected static List<String> upload(Path file) throws InterruptedException {
        send("!clickat 250 345");
        send("!key a ctrl");
        send("!key backspace");
        send("!type " + file);
        List<String> out = send("!clickat 590 346");
        awaitThreads(10000, "AudioPathUpload");
        out.addAll(send("!tick 2"));
        return out;
    }

    /** Runs the line, waits until playback ends and returns the 16-bit mono PCM the device got. */
    protected static short[] played(String line) throws Exception {
        Files.deleteIfExists(OUT);
        send(line);
        send("!tick");
        assertTrue(awaitThreads(10000, PLAYERS), "playback did not end");
        if (!Files.exists(OUT)) return new short[0];
        byte[] b = Files.readAllBytes(OUT);
        short[] s = new short[b.length / 2];
        ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(s);
        return s;
    }

    /**
     * A 0.5 s track played once ends well within 2 s on this device; one in a loop keeps a playback thread alive and opens
     * the device again and again, so the file comes back after it is deleted.
     */
    protected static boolean looping() throws Exception {
        if (awaitThreads(2000, PLAYERS)) return false;
        Files.deleteIfExists(OUT);
        for (int i = 0; i < 60 && !Files.exists(OUT); i++) Thread.sleep(50);
        return Files.exists(OUT);
    }

    /** Checks a decoded lossy tone: about 0.5 s, and its 440 Hz part (over the middle half) at amplitude 16000 times the volume, within 10 %. */
    protected static void assertTone(short[] pcm, int volume, String what) {
        assertEquals(RATE / 2, pcm.length, RATE / 10, what + ": length");
        double re = 0, im = 0;
        int from = pcm.length / 4, n = pcm.length / 2;
        for (int i = 0; i < n; i++) {
            double w = 2 * Math.PI * 440 * i / RATE;
            re += pcm[from + i] * Math.cos(w);
            im += pcm[from + i] * Math.sin(w);
        }
        assertEquals(160 * volume, 2 * Math.hypot(re, im) / n, 16 * volume, what + ": amplitude at 440 Hz");
    }

    /** Waits (at most that long) until no thread of these names is alive (one snapshot of the live threads a try). */
    protected static boolean awaitThreads(long millis, String... names) throws InterruptedException {
        List<String> wanted = List.of(names);
        for (long i = 0; i < millis / 50; i++) {
            if (Thread.getAllStackTraces().keySet().stream().noneMatch(t -> wanted.contains(t.getName()))) return true;
            Thread.sleep(50);
        }
        return false;
    }
}
