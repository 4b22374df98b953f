// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeManager: the server's recipe list, by type and id, which can be replaced.
package net.minecraft.world.item.crafting;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class RecipeManager {
    private Map<RecipeType<?>, Map<ResourceLocation, Recipe<?>>> recipes = Map.of();
    private Map<ResourceLocation, Recipe<?>> byName = Map.of();

    /** getRecipes: every recipe */
    public Collection<Recipe<?>> m_44051_() {
        return byName.values();
    }

    /** replaceRecipes: the list becomes exactly these */
    public void m_44024_(Iterable<Recipe<?>> newRecipes) {
        Map<RecipeType<?>, Map<ResourceLocation, Recipe<?>>> types = new LinkedHashMap<>();
        Map<ResourceLocation, Recipe<?>> names = new LinkedHashMap<>();
        for (Recipe<?> recipe : newRecipes) {
            Map<ResourceLocation, Recipe<?>> ofType = types.computeIfAbsent(recipe.m_6671_(), t -> new LinkedHashMap<>());
            if (ofType.putIfAbsent(recipe.m_6423_(), recipe) != null) {
                throw new IllegalStateException("Duplicate recipe ignored with ID " + recipe.m_6423_());
            }
            names.put(recipe.m_6423_(), recipe);
        }
        this.recipes = types;
        this.byName = names;
    }
}
