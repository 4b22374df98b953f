// Stand-in for Plasmo Voice's su.plo.voice.PlasmoVoice: gives the voice client.
package su.plo.voice;

import su.plo.voice.client.ModVoiceClient;

public final class PlasmoVoice {
    private static final ModVoiceClient CLIENT = new ModVoiceClient();

    private PlasmoVoice() {}

    public static ModVoiceClient getClient() {
        return CLIENT;
    }
}
