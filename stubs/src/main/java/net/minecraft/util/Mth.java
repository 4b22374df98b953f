// Stand-in for Minecraft's net.minecraft.util.Mth.
package net.minecraft.util;

public class Mth {
    /** added by the world helper; the owner's version wins */
    /** floor(double) */
    public static int m_14107_(double v)  { return 0; }
    /** added by the world helper; the owner's version wins */
    /** clamp(float) */
    public static float m_14036_(float v, float min, float max)  { return 0; }
}
