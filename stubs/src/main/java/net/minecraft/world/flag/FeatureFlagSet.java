// Stand-in for Minecraft's net.minecraft.world.flag.FeatureFlagSet: the enabled experimental features (none here).
package net.minecraft.world.flag;

public final class FeatureFlagSet {
    private static final FeatureFlagSet EMPTY = new FeatureFlagSet();

    private FeatureFlagSet() {}

    /** of: the empty set. */
    public static FeatureFlagSet m_246902_() {
        return EMPTY;
    }
}
