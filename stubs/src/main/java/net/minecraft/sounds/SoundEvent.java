// Stand-in for Minecraft's net.minecraft.sounds.SoundEvent: a sound's id and hearing range.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    private final ResourceLocation location;

    private SoundEvent(ResourceLocation location) { this.location = location; }

    /** createVariableRangeEvent: heard up to 16 blocks, farther when louder */
    public static SoundEvent m_262824_(ResourceLocation location) { return new SoundEvent(location); }

    /** getLocation */
    public ResourceLocation m_11660_() { return location; }

    /** getRange(volume) */
    public float m_215668_(float volume) { return volume > 1F ? 16F * volume : 16F; }

    @Override public String toString() { return location.toString(); }
}
