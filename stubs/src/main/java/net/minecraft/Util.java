// Stand-in for Minecraft's net.minecraft.Util: time helpers.
package net.minecraft;

public class Util {
    /** getMillis: a monotonic clock in milliseconds */
    public static long m_137550_() { return System.nanoTime() / 1_000_000L; }
}
