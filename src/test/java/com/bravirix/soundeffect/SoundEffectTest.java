/*
 * Uploads sound effects through the panel and plays them with /soundeffect. The samples each play
 * delivers are compared with the expected tone scaled by the player's volume: exactly for WAV and
 * FLAC, and through assertTone for MP3 and OGG. The tests also cover looping and how it stops,
 * per-player play and stop from the panel, and the join effect played at login. The helpers used
 * here (openPanel, upload, wav, copy, tone, scaled, played, assertTone, looping, RATE) come from
 * AudioConsoleTest.
 */
package com.bravirix.soundeffect;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravirix.audio.AudioConsoleTest;
import com.bravirix.soundeffect.client.ClientSoundEffectHandler;
import java.util.List;
import org.junit.jupiter.api.Test;

class SoundEffectTest extends AudioConsoleTest {
    @Test
    void uploadedEffectsPlayInEveryFormatAtTheVolumeSetThenStopAndGo() throws Exception {
        send("!op 2");
        openPanel(118);
        // 2 × RATE samples give a tone twice as long as the RATE / 2 ones uploaded later.
        assertTrue(upload(wav("tone.wav", 2 * RATE)).contains("[chat] 已上传音效 tone"));
        upload(copy("sine.mp3", "m.mp3"));
        upload(copy("sine.flac", "f.flac"));
        upload(copy("sine.ogg", "o.ogg"));
        // The format is read from the content: a WAV named .ogg plays as WAV.
        upload(wav("w.ogg", RATE / 2));
        expect("!screen", "- tone");
        send("!esc");
        send("!esc");
        assertTrue(ClientSoundEffectHandler.getEffectList().containsAll(List.of("tone", "m", "f", "o", "w")));
        expect("/soundeffect list", "o -> o.ogg");

        expect("/soundeffect volume 30", "已将你的音效音量设置为 30%");
        expect("/soundeffect volume", "你的当前音效音量：30%");
        // WAV and FLAC are lossless, so the decoded samples must equal the tone scaled to 30%.
        assertArrayEquals(scaled(tone(2 * RATE), 30), played("/soundeffect play Dev tone"));
        assertArrayEquals(scaled(tone(RATE / 2), 30), played("/soundeffect play Dev f"));
        assertArrayEquals(scaled(tone(RATE / 2), 30), played("/soundeffect play Dev w"));
        // MP3 and OGG are lossy, so they are checked with assertTone instead of exact equality.
        assertTone(played("/soundeffect play Dev m"), 30, "mp3");
        assertTone(played("/soundeffect play Dev o"), 30, "ogg");

        // The cycle argument loops the effect until it is stopped.
        expect("/soundeffect play Dev o cycle", "已向 1 名玩家播放音效 o （循环）");
        assertTrue(looping());
        expect("/soundeffect stop Dev", "已停止 1 名玩家的全部音效");
        assertFalse(looping());
        send("/soundeffect play Dev o cycle");
        assertTrue(looping());
        send("!leave Dev"); // logging out stops it too
        assertFalse(looping());
        send("!join Dev");
        // The op level is set again after rejoining, before the remove command that needs it.
        send("!op 2");

        expect("/soundeffect remove o", "已取消注册音效 o");
        assertFalse(ClientSoundEffectHandler.getEffectList().contains("o"));
        expect("/soundeffect play Dev o", "未注册的音效名称：o");
    }

    @Test
    void thePanelPlaysAndStopsForEachSelectedPlayer() throws Exception {
        send("!op 2");
        send("!join Bob");
        send("!join Carl");
        openPanel(118);
        upload(wav("a.wav", RATE / 2));
        // Rows sorted by name: Bob 60, Carl 72, Dev 84; the effect is the last entry.
        int row = 60 + 12 * (ClientSoundEffectHandler.getEffectList().indexOf("a"));
        send("!clickat 170 " + (row + 2));
        // These clicks select the Bob and Dev rows, and the screen then counts 2 selected.
        send("!clickat 410 62");
        send("!clickat 410 86");
        expect("!screen", "(2 名)");
        List<String> out = send("!clickat 275 276");
        // The panel sends one play per selected player, so each reply names 1 player and two
        // replies appear.
        assertEquals(2, out.stream().filter(l -> l.equals("[chat] 已向 1 名玩家播放音效 a")).count(), out::toString);
        // Switches on looping for the next play from the panel.
        send("!clickat 450 324");
        expect("!clickat 275 276", "已向 1 名玩家播放音效 a （循环）");
        assertTrue(looping());
        out = send("!clickat 510 276");
        // Stop is also sent once per selected player, so two replies appear, and looping ends.
        assertEquals(2, out.stream().filter(l -> l.equals("[chat] 已停止 1 名玩家的全部音效")).count(), out::toString);
        assertFalse(looping());
        send("!esc");
        send("!esc");
        send("!leave Bob");
        send("!leave Carl");
    }

    @Test
    void theJoinEffectPlaysToAPlayerLoggingIn() throws Exception {
        send("!op 2");
        expect("/soundeffect join nothing", "未注册的音效名称：nothing");
        expect("/soundeffect remove nothing", "未注册的音效名称：nothing");
        openPanel(118);
        upload(wav("hello.wav", RATE / 2));
        send("!esc");
        send("!esc");
        expect("/soundeffect join hello", "已将进场音效设置为 hello");
        expect("/soundeffect list", "进场音效：hello");
        assertEquals("hello", ClientSoundEffectHandler.getJoinEffect());
        send("/soundeffect volume 40");

        // Back with a client whose volume was reset: the server's stored volume comes first, then the effect.
        send("!leave Dev");
        // The client's volume is reset to 100 while Dev is away. The join effect still plays at
        // 40%, so the stored 40 is applied before the effect plays.
        ClientSoundEffectHandler.setVolume(100);
        assertArrayEquals(scaled(tone(RATE / 2), 40), played("!join Dev"));

        send("!op 2");
        expect("/soundeffect remove hello", "已取消注册音效 hello");
        assertEquals("", ClientSoundEffectHandler.getJoinEffect());
        send("!leave Dev");
        // Once the join effect is removed, logging in plays no samples at all.
        assertArrayEquals(new short[0], played("!join Dev"));
    }
}
