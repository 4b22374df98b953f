// Stand-in for Minecraft's net.minecraft.sounds.SoundEvent: a sound's id and hearing range.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    private final ResourceLocation location;
    private final float range;
    private final boolean newSystem;

    private SoundEvent(ResourceLocation location, float range, boolean newSystem) {
        this.location = location;
        this.range = range;
        this.newSystem = newSystem;
    }

    /** createVariableRangeEvent: heard up to 16 blocks, farther when louder */
    public static SoundEvent m_262824_(ResourceLocation location) { return new SoundEvent(location, 16F, false); }

    /** createFixedRangeEvent */
    public static SoundEvent m_262856_(ResourceLocation location, float range) { return new SoundEvent(location, range, true); }

    /** getLocation */
    public ResourceLocation m_11660_() { return location; }

    /** getRange(volume) */
    public float m_215668_(float volume) {
        return newSystem ? range : volume > 1F ? 16F * volume : 16F;
    }

    @Override public String toString() { return location.toString(); }
}
