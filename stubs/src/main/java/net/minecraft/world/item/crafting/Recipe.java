// Stand-in for Minecraft's net.minecraft.world.item.crafting.Recipe.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;

/**
 * Only a recipe's id and type are declared here, whereas Minecraft's Recipe also declares matching
 * and result methods such as matches and assemble.
 */
public interface Recipe<C extends Container> {
    /** getId */
    ResourceLocation m_6423_();

    /** getType */
    RecipeType<?> m_6671_();
}
