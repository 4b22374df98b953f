// Stand-in for Minecraft's net.minecraft.sounds.SoundEvent.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    /** added by the world helper; the owner's version wins */
    /** getRange(volume) */
    public float m_215668_(float volume)  { return 0; }
    /** added by the world helper; the owner's version wins */
    /** getLocation */
    public ResourceLocation m_11660_()  { return null; }
}
