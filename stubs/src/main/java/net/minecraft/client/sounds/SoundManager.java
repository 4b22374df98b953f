// Stand-in for Minecraft's net.minecraft.client.sounds.SoundManager: the client's sound player.
package net.minecraft.client.sounds;

import net.minecraft.client.Options;
import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    private final SoundEngine soundEngine = new SoundEngine();

    public SoundManager(Options options) {
    }

    /** play */
    public void m_120367_(SoundInstance sound) {
        soundEngine.m_120312_(sound);
    }
}
