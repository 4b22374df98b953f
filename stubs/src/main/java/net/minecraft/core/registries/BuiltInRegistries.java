// Stand-in for Minecraft's net.minecraft.core.registries.BuiltInRegistries.
package net.minecraft.core.registries;

import net.minecraft.world.level.block.Block;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;

public class BuiltInRegistries {
    /** added by the world helper; the owner's version wins */
    /** ENTITY_TYPE (defaulted: minecraft:pig) */
    public static final Registry<EntityType<?>> f_256780_ = null;
    /** added by the world helper; the owner's version wins */
    /** BLOCK (defaulted: minecraft:air) */
    public static final Registry<Block> f_256975_ = null;
}
