// Stand-in for Minecraft's net.minecraft.client.resources.sounds.SoundInstance.
package net.minecraft.client.resources.sounds;

public interface SoundInstance {
    /** getLocation */
    net.minecraft.resources.ResourceLocation m_7904_();
    /** getSource */
    net.minecraft.sounds.SoundSource m_8070_();
    /** getX */
    double m_7772_();
    /** getY */
    double m_7780_();
    /** getZ */
    double m_7778_();
    /** getVolume */
    float m_7769_();
    /** getPitch */
    float m_7783_();
}
