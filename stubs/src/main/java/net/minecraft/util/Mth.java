// Stand-in for Minecraft's net.minecraft.util.Mth: math helpers.
package net.minecraft.util;

public class Mth {
    /** floor(double) */
    public static int m_14107_(double v) { return (int) Math.floor(v); }
    /** ceil(float) */
    public static int m_14167_(float v) { return (int) Math.ceil(v); }
    /** ceil(double) */
    public static int m_14165_(double v) { return (int) Math.ceil(v); }
    /** clamp(int) */
    public static int m_14045_(int v, int min, int max) { return v < min ? min : Math.min(v, max); }
    /** clamp(float) */
    public static float m_14036_(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
}
