// Stand-in for Minecraft's net.minecraft.util.Mth: math helpers.
package net.minecraft.util;

public class Mth {
    public static final float PI = (float) Math.PI;
    public static final float DEG_TO_RAD = PI / 180F;
    public static final float RAD_TO_DEG = 180F / PI;

    /** sin */
    public static float m_14031_(float a) { return (float) Math.sin(a); }
    /** cos */
    public static float m_14089_(float a) { return (float) Math.cos(a); }
    /** sqrt */
    public static float m_14116_(float v) { return (float) Math.sqrt(v); }
    /** floor(float) */
    public static int m_14143_(float v) { return (int) Math.floor(v); }
    /** floor(double) */
    public static int m_14107_(double v) { return (int) Math.floor(v); }
    /** lfloor */
    public static long m_14134_(double v) { return (long) Math.floor(v); }
    /** ceil(float) */
    public static int m_14167_(float v) { return (int) Math.ceil(v); }
    /** ceil(double) */
    public static int m_14165_(double v) { return (int) Math.ceil(v); }
    /** abs(float) */
    public static float m_14154_(float v) { return Math.abs(v); }
    /** abs(int) */
    public static int m_14040_(int v) { return Math.abs(v); }
    /** clamp(int) */
    public static int m_14045_(int v, int min, int max) { return v < min ? min : Math.min(v, max); }
    /** clamp(long) */
    public static long m_14053_(long v, long min, long max) { return v < min ? min : Math.min(v, max); }
    /** clamp(float) */
    public static float m_14036_(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    /** clamp(double) */
    public static double m_14008_(double v, double min, double max) { return v < min ? min : Math.min(v, max); }
    /** lerp(float) */
    public static float m_14179_(float t, float a, float b) { return a + t * (b - a); }
    /** lerp(double) */
    public static double m_14139_(double t, double a, double b) { return a + t * (b - a); }
    /** wrapDegrees(float) */
    public static float m_14177_(float deg) {
        float f = deg % 360F;
        if (f >= 180F) f -= 360F;
        if (f < -180F) f += 360F;
        return f;
    }
    /** wrapDegrees(double) */
    public static double m_14175_(double deg) {
        double d = deg % 360D;
        if (d >= 180D) d -= 360D;
        if (d < -180D) d += 360D;
        return d;
    }
    /** square(float) */
    public static float m_144952_(float v) { return v * v; }
    /** square(double) */
    public static double m_144952_(double v) { return v * v; }
    /** hsvToRgb */
    public static int m_14169_(float h, float s, float v) {
        int i = (int) (h * 6F) % 6;
        float f = h * 6F - (float) Math.floor(h * 6F);
        float p = v * (1F - s), q = v * (1F - f * s), t = v * (1F - (1F - f) * s);
        float r, g, b;
        switch (i) {
            case 0 -> { r = v; g = t; b = p; }
            case 1 -> { r = q; g = v; b = p; }
            case 2 -> { r = p; g = v; b = t; }
            case 3 -> { r = p; g = q; b = v; }
            case 4 -> { r = t; g = p; b = v; }
            default -> { r = v; g = p; b = q; }
        }
        return m_14045_((int) (r * 255F), 0, 255) << 16 | m_14045_((int) (g * 255F), 0, 255) << 8 | m_14045_((int) (b * 255F), 0, 255);
    }
}
