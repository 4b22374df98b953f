package com.bravirix.panel.client;

import com.bravirix.audio.AudioFormats;
import com.bravirix.audio.AudioUploadStartPacket;
import com.bravirix.soundeffect.client.ClientSoundEffectHandler;

import java.util.List;
import java.util.Set;

import net.minecraft.network.chat.Component;

/** 音效面板，具体逻辑在 AbstractAudioPanelScreen 中。 */
public class SoundEffectPanelScreen extends AbstractAudioPanelScreen {

    public SoundEffectPanelScreen() {
        super(Component.m_237113_("§l音效"));
    }

    @Override protected String commandRoot() { return "soundeffect"; }
    @Override protected String listTitle() { return "音效列表"; }
    @Override protected String entryNoun() { return "音效"; }
    @Override protected List<String> entries() { return ClientSoundEffectHandler.getEffectList(); }
    @Override protected int currentVolume() { return ClientSoundEffectHandler.getVolume(); }
    /** 进场音效由 /soundeffect join 设置，为空时不显示。 */
    @Override protected String extraHint() {
        String join = ClientSoundEffectHandler.getJoinEffect();
        return join.isEmpty() ? "" : "进场音效：" + join;
    }
    @Override protected byte uploadType() { return AudioUploadStartPacket.TYPE_SOUND_EFFECT; }
    @Override protected Set<String> uploadExtensions() { return AudioFormats.SUPPORTED_EXTENSIONS; }
}
