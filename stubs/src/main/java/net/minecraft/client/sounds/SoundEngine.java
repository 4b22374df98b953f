// Stand-in for Minecraft's net.minecraft.client.sounds.SoundEngine: fires Forge's PlaySoundEvent and prints what plays.
package net.minecraft.client.sounds;

import java.util.Locale;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.common.MinecraftForge;
import standin.Out;

public class SoundEngine {
    /** play: a listener may replace the sound or drop it (null). */
    public void m_120312_(SoundInstance sound) {
        PlaySoundEvent event = new PlaySoundEvent(this, sound);
        MinecraftForge.EVENT_BUS.post(event);
        SoundInstance s = event.getSound();
        if (s == null) return;
        Out.print("sound", String.format(Locale.ROOT, "%s (volume %.2f, pitch %.2f)", s.m_7904_(), s.m_7769_(), s.m_7783_()));
    }
}
