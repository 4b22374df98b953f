// Stand-in for Minecraft's net.minecraft.Util: time and platform helpers.
package net.minecraft;

public class Util {
    /** getMillis: a monotonic clock in milliseconds */
    public static long m_137550_() { return System.nanoTime() / 1_000_000L; }

    /** getNanos */
    public static long m_137569_() { return System.nanoTime(); }

    /** getEpochMillis */
    public static long m_137574_() { return System.currentTimeMillis(); }
}
