/*
 * Fills in the music-specific pieces of the shared audio panel: the command root and labels, the
 * track list and volume taken from the client music handler, and the upload type and accepted file
 * extensions.
 */
package com.bravirix.panel.client;

import com.bravirix.audio.AudioFormats;
import com.bravirix.audio.AudioUploadStartPacket;
import com.bravirix.music.client.ClientMusicHandler;

import java.util.List;
import java.util.Set;

import net.minecraft.network.chat.Component;

/** 音乐面板，具体逻辑在 AbstractAudioPanelScreen 中。 */
public class MusicPanelScreen extends AbstractAudioPanelScreen {

    public MusicPanelScreen() {
        // The § formatting prefix renders the title in bold.
        super(Component.m_237113_("§l音乐"));
    }

    @Override protected String commandRoot() { return "music"; }
    @Override protected String listTitle() { return "音乐列表"; }
    @Override protected String entryNoun() { return "音乐"; }
    /**
     * Both getters delegate to the static client handler on each call, so nothing is cached here.
     */
    @Override protected List<String> entries() { return ClientMusicHandler.getTrackList(); }
    @Override protected int currentVolume() { return ClientMusicHandler.getVolume(); }
    /**
     * Uploads started from this panel are tagged with the music type constant.
     */
    @Override protected byte uploadType() { return AudioUploadStartPacket.TYPE_MUSIC; }
    @Override protected Set<String> uploadExtensions() { return AudioFormats.SUPPORTED_EXTENSIONS; }
}
