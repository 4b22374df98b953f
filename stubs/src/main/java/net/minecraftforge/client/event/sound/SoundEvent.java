// Stand-in for Forge's net.minecraftforge.client.event.sound.SoundEvent.
package net.minecraftforge.client.event.sound;

import net.minecraft.client.sounds.SoundEngine;
import net.minecraftforge.eventbus.api.Event;

/** FORGE bus, client: base of the sound engine's events. */
public abstract class SoundEvent extends Event {
    private final SoundEngine engine;

    protected SoundEvent(SoundEngine engine) {
        this.engine = engine;
    }
}
