// Stand-in for Minecraft's net.minecraft.sounds.SoundSource.
package net.minecraft.sounds;

public enum SoundSource {
    NEUTRAL, PLAYERS;
    /** added by the world helper; the owner's version wins */
    /** getName */
    public String m_12676_()  { return null; }
}
