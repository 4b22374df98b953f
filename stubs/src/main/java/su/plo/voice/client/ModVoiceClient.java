// Stand-in for Plasmo Voice's voice client (su.plo.voice.client.ModVoiceClient): the speaker mute.
package su.plo.voice.client;

import standin.Out;

public class ModVoiceClient {
    private boolean speakerMuted;

    /** The one one-argument mute method VoiceChatMuter looks for. */
    public void setSpeakerMuted(boolean muted) {
        if (muted == speakerMuted) return;
        speakerMuted = muted;
        Out.print("log", "plasmovoice: speaker " + (muted ? "muted" : "unmuted"));
    }

    public boolean standin$speakerMuted() {
        return speakerMuted;
    }
}
