// Stand-in for Minecraft's net.minecraft.util.RandomSource.
package net.minecraft.util;

public interface RandomSource {
    /** added by the world helper; the owner's version wins */
    /** nextFloat */
    float m_188501_();
    /** added by the world helper; the owner's version wins */
    /** create */
    static RandomSource m_216327_()  { return null; }
    /** added by the world helper; the owner's version wins */
    /** nextDouble */
    double m_188500_();
}
