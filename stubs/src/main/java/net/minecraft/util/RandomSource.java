// Stand-in for Minecraft's net.minecraft.util.RandomSource, backed by java.util.Random.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    /** create */
    static RandomSource m_216327_() {
        Random random = new Random();
        return new RandomSource() {
            @Override public float m_188501_() { return random.nextFloat(); }
            @Override public double m_188500_() { return random.nextDouble(); }
            @Override public int m_188503_(int bound) { return random.nextInt(bound); }
        };
    }

    /** nextFloat */
    float m_188501_();

    /** nextDouble */
    double m_188500_();

    /** nextInt(bound): 0 (inclusive) to bound (exclusive) */
    int m_188503_(int bound);
}
