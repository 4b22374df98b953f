// Stand-in for Minecraft's net.minecraft.world.flag.FeatureFlags.
package net.minecraft.world.flag;

public class FeatureFlags {
    /** DEFAULT_FLAGS */
    public static final FeatureFlagSet f_244332_ = FeatureFlagSet.m_246902_();
}
