// Stand-in for Minecraft's net.minecraft.world.level.Level.
package net.minecraft.world.level;

import net.minecraft.resources.ResourceKey;

public abstract class Level {
    /** dimension */
    public ResourceKey<Level> m_46472_() {
        return null;
    }
}
