// Stand-in for Minecraft's net.minecraft.core.registries.Registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class Registries {
    /** added by the world helper; the owner's version wins */
    /** DIMENSION: the levels' keys */
    public static final ResourceKey<Registry<Level>> f_256858_ = null;
}
