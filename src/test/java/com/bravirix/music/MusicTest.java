/*
 * Drives the music feature through console commands. The first test uploads one track in each
 * format through the panel opened with 104, then compares the samples played against a generated
 * tone scaled by the volume set. It also checks the loop flag across stop, cycle and logout, and
 * that removal unregisters the track. The second test covers unknown names, a track whose file was
 * deleted, and a player below OP 2, who may still set the volume but whose upload the server
 * refuses.
 */
package com.bravirix.music;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravirix.audio.AudioConsoleTest;
import com.bravirix.music.client.ClientMusicHandler;
import java.nio.file.Files;
import java.util.List;
import org.junit.jupiter.api.Test;

class MusicTest extends AudioConsoleTest {
    @Test
    void uploadedTracksPlayInEveryFormatAtTheVolumeSetThenStopAndGo() throws Exception {
        send("!op 2");
        openPanel(104);
        // 2 s of WAV: 88244 bytes, three chunks each way.
        assertTrue(upload(wav("tone.wav", 2 * RATE)).contains("[chat] 已上传音乐 tone"));
        upload(copy("sine.mp3", "m.mp3"));
        upload(copy("sine.flac", "f.flac"));
        upload(copy("sine.ogg", "o.ogg"));
        expect("!screen", "- tone");
        // Two escapes leave the upload screen and then the panel, so the following commands run in
        // game.
        send("!esc");
        send("!esc");
        assertTrue(ClientMusicHandler.getTrackList().containsAll(List.of("tone", "m", "f", "o")));
        expect("/music list", "o -> o.ogg");

        expect("/music volume 50", "已将你的音乐音量设置为 50%");
        expect("/music volume", "你的当前音乐音量：50%");
        // WAV and FLAC are lossless, so the played buffer must equal the scaled tone sample for
        // sample: 2 * RATE samples here and RATE / 2 for the FLAC file.
        assertArrayEquals(scaled(tone(2 * RATE), 50), played("/music play Dev tone"));
        assertArrayEquals(scaled(tone(RATE / 2), 50), played("/music play Dev f"));
        // MP3 and Ogg are lossy and don't decode to the exact samples, so assertTone checks them
        // by format and volume instead of by array equality.
        assertTone(played("/music play Dev m"), 50, "mp3");
        assertTone(played("/music play Dev o"), 50, "ogg");

        expect("/music play Dev o cycle", "已向 1 名玩家播放音乐 o （循环）");
        assertTrue(looping());
        expect("/music stop Dev", "已停止 1 名玩家的音乐");
        assertFalse(looping());
        send("/music play Dev o cycle");
        assertTrue(looping());
        send("!leave Dev"); // logging out stops it too
        assertFalse(looping());
        send("!join Dev");
        // Level 2 is set again after the rejoin, because /music remove needs it.
        send("!op 2");

        expect("/music remove o", "已取消注册音乐 o");
        assertFalse(ClientMusicHandler.getTrackList().contains("o"));
        expect("/music play Dev o", "未注册的音乐名称：o");
    }

    @Test
    void errors() throws Exception {
        send("!op 2");
        expect("/music play Dev nothing", "未注册的音乐名称：nothing");
        expect("/music remove nothing", "未注册的音乐名称：nothing");
        openPanel(104);
        upload(wav("gone.wav", 100));
        send("!esc");
        send("!esc");
        // The track stays registered but its file is gone, so playing it fails while reading and
        // reports the file name.
        Files.delete(MusicManager.musicDir().resolve("gone.wav"));
        expect("/music play Dev gone", "音乐文件读取失败：gone.wav");

        // Below OP 2: the volume only; uploads are refused by the server.
        send("!op 0");
        // At OP 0, /music list is refused by the command parser, while /music volume below is
        // still accepted.
        expect("/music list", "Incorrect argument for command");
        expect("/music volume 20", "已将你的音乐音量设置为 20%");
        openPanel(104);
        assertTrue(upload(wav("late.wav", 100)).contains("[chat] 上传音频需要管理员（OP）权限"));
        send("!esc");
        send("!esc");
        assertFalse(Files.exists(MusicManager.musicDir().resolve("late.wav")));
    }
}
