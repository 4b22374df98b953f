// Stand-in for Minecraft's net.minecraft.core.registries.BuiltInRegistries.
package net.minecraft.core.registries;

public class BuiltInRegistries {

    // Added by the items helper for its own code (the owner's version wins at merge).
    /** ITEM */
    public static final net.minecraft.core.Registry<net.minecraft.world.item.Item> f_257033_ = null;
    /** BLOCK */
    public static final net.minecraft.core.Registry<net.minecraft.world.level.block.Block> f_256975_ = null;
    /** MOB_EFFECT */
    public static final net.minecraft.core.Registry<net.minecraft.world.effect.MobEffect> f_256974_ = null;
    /** MENU */
    public static final net.minecraft.core.Registry<net.minecraft.world.inventory.MenuType<?>> f_256818_ = null;
    /** ATTRIBUTE */
    public static final net.minecraft.core.Registry<net.minecraft.world.entity.ai.attributes.Attribute> f_256951_ = null;
    /** FLUID */
    public static final net.minecraft.core.Registry<net.minecraft.world.level.material.Fluid> f_257020_ = null;
    /** BLOCK_ENTITY_TYPE */
    public static final net.minecraft.core.Registry<net.minecraft.world.level.block.entity.BlockEntityType<?>> f_257049_ = null;
    /** RECIPE_TYPE */
    public static final net.minecraft.core.Registry<net.minecraft.world.item.crafting.RecipeType<?>> f_256990_ = null;
}
