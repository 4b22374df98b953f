// Stand-in for Simple Voice Chat's de.maxhenkel.voicechat.api.ClientVoicechatConnection: the speaker mute.
package de.maxhenkel.voicechat.api;

import standin.Out;

public class ClientVoicechatConnection {
    private boolean speakerMuted;

    public void setSpeakerMuted(boolean muted) {
        if (muted == speakerMuted) return;
        speakerMuted = muted;
        Out.print("log", "voicechat: speaker " + (muted ? "muted" : "unmuted"));
    }

    public boolean standin$speakerMuted() {
        return speakerMuted;
    }
}
