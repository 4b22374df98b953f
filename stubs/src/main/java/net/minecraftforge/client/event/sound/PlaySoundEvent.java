// Stand-in for Forge's net.minecraftforge.client.event.sound.PlaySoundEvent.
package net.minecraftforge.client.event.sound;

public class PlaySoundEvent extends net.minecraftforge.eventbus.api.Event {
    public PlaySoundEvent(net.minecraft.client.sounds.SoundEngine engine, net.minecraft.client.resources.sounds.SoundInstance sound) {}
    public net.minecraft.client.resources.sounds.SoundInstance getSound() { return null; }
}
