// Stand-in for Minecraft's net.minecraft.world.entity.Entity.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;

import net.minecraft.world.level.Level;

public abstract class Entity {
    /** level */
    public Level m_9236_() {
        return null;
    }

    /** getX */
    public double m_20185_() {
        return 0;
    }

    /** getY */
    public double m_20186_() {
        return 0;
    }

    /** getZ */
    public double m_20189_() {
        return 0;
    }

    /** blockPosition */
    public BlockPos m_20183_() {
        return null;
    }
}
