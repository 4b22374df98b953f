// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeManager: the server's recipe list, by type and id, which can be replaced.
package net.minecraft.world.item.crafting;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;

public class RecipeManager {
    private Map<RecipeType<?>, Map<ResourceLocation, Recipe<?>>> recipes = Map.of();
    private Map<ResourceLocation, Recipe<?>> byName = Map.of();

    @SuppressWarnings("unchecked")
    private <C extends Container, T extends Recipe<C>> Map<ResourceLocation, T> byType(RecipeType<T> type) {
        return (Map<ResourceLocation, T>) (Map<?, ?>) recipes.getOrDefault(type, Map.of());
    }

    /** getRecipeFor: the first recipe of the type matching the container */
    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) {
        return byType(type).values().stream().filter(r -> r.m_5818_(container, level)).findFirst();
    }

    /** getAllRecipesFor */
    public <C extends Container, T extends Recipe<C>> List<T> m_44013_(RecipeType<T> type) {
        return List.copyOf(byType(type).values());
    }

    /** getRecipes: every recipe */
    public Collection<Recipe<?>> m_44051_() {
        return byName.values();
    }

    /** byKey */
    public Optional<? extends Recipe<?>> m_44043_(ResourceLocation id) {
        return Optional.ofNullable(byName.get(id));
    }

    /** getRecipeIds */
    public Stream<ResourceLocation> m_44073_() {
        return byName.keySet().stream();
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
