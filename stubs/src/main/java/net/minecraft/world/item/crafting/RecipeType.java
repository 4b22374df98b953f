// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeType.
package net.minecraft.world.item.crafting;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public interface RecipeType<T extends Recipe<?>> {
    /** CRAFTING */
    RecipeType<CraftingRecipe> f_44107_ = m_44119_("crafting");

    /** register */
    static <T extends Recipe<?>> RecipeType<T> m_44119_(String path) {
        RecipeType<T> type = new RecipeType<>() {
            @Override
            public String toString() {
                return path;
            }
        };
        BuiltInRegistries.f_256990_.standin$register(new ResourceLocation("minecraft", path), type);
        return type;
    }
}
