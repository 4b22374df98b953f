package com.bravirix.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import standin.ConsoleTest;

/** The local player downed: the centred line with hearts and seconds, and the heartbeat on the audio device. */
class DownedHudTest extends ConsoleTest {
    @Test
    void aDownedPlayerSeesTheCountdownAndHearsTheHeartbeat() throws Exception {
        Path out = Path.of(System.getenv("AUDIO_OUT"));
        send("!op 2");
        send("/menu downed");
        send("!click 0");
        send("!esc");
        Files.deleteIfExists(out);
        expect("!hurt Dev 30", "你倒下了，剩余 5 颗心");
        send("!tick");
        expect("!hud", "[hud] 你已倒地！剩余 5 颗心 · 120 秒后死亡 @");
        // A beat every 1.6 s at first; the device gets the first one's samples while the next plays.
        Thread.sleep(1700);
        send("!tick");
        short peak = 0;
        for (int i = 0; i < 30 && peak == 0; i++) {
            Thread.sleep(100);
            ByteBuffer pcm = ByteBuffer.wrap(Files.readAllBytes(out)).order(ByteOrder.LITTLE_ENDIAN);
            while (pcm.remaining() > 1) peak = (short) Math.max(peak, Math.abs(pcm.getShort()));
        }
        // The 60 Hz lub peaks at 0.82 of full scale; with no urgency yet it plays at -30 dB.
        assertEquals(0.82 * 32767 * Math.pow(10, -30 / 20.0), peak, 30);
        send("!tick 100");
        expect("!hud", "[hud] 你已倒地！剩余 5 颗心 · 115 秒后死亡 @");
    }
}
