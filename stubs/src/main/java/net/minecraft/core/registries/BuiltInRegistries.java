// Stand-in for Minecraft's net.minecraft.core.registries.BuiltInRegistries: one insertion-ordered registry per kind.
// Vanilla entries register themselves from their classes' static initialisers (Items, SoundEvents...); Forge's
// ForgeRegistries and DeferredRegister read and write these same registries.
package net.minecraft.core.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluid;

public class BuiltInRegistries {
    private static final Map<ResourceKey<?>, Registry<?>> BY_KEY = new LinkedHashMap<>();
    /** ITEM (defaulted: minecraft:air) */
    public static final Registry<Item> f_257033_ = create(Registries.f_256913_, "air");
    /** BLOCK (defaulted: minecraft:air) */
    public static final Registry<Block> f_256975_ = create(Registries.f_256747_, "air");
    /** ENTITY_TYPE (defaulted: minecraft:pig) */
    public static final Registry<EntityType<?>> f_256780_ = create(Registries.f_256939_, "pig");
    /** SOUND_EVENT */
    public static final Registry<SoundEvent> f_256894_ = create(Registries.f_256840_, null);
    /** MENU */
    public static final Registry<MenuType<?>> f_256818_ = create(Registries.f_256798_, null);
    /** MOB_EFFECT */
    public static final Registry<MobEffect> f_256974_ = create(Registries.f_256929_, null);
    /** PARTICLE_TYPE */
    public static final Registry<ParticleType<?>> f_257034_ = create(Registries.f_256890_, null);
    /** CREATIVE_MODE_TAB */
    public static final Registry<CreativeModeTab> f_279662_ = create(Registries.f_279569_, null);

    /** ATTRIBUTE */
    public static final Registry<Attribute> f_256951_ = create(Registries.f_256728_, null);
    /** FLUID (defaulted: minecraft:empty) */
    public static final Registry<Fluid> f_257020_ = create(Registries.f_256808_, "empty");
    /** BLOCK_ENTITY_TYPE */
    public static final Registry<BlockEntityType<?>> f_257049_ = create(Registries.f_256922_, null);
    /** RECIPE_TYPE */
    public static final Registry<RecipeType<?>> f_256990_ = create(Registries.f_256954_, null);

    private static <T> Registry<T> create(ResourceKey<? extends Registry<T>> key, String defaultKey) {
        // Until the default entry such as minecraft:air is itself registered, lookups in a
        // defaulted registry here answer null, whereas Minecraft checks at bootstrap that a
        // defaulted registry holds its default.
        Registry<T> r = new MappedRegistry<>(key, defaultKey == null ? null : new ResourceLocation(defaultKey));
        BY_KEY.put(key, r);
        return r;
    }
}
