// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistries: views of the BuiltInRegistries registries.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/**
 * This stub has only these six registries and their keys; Forge's ForgeRegistries has many more,
 * such as fluids, block entity types and biomes, each with its own Keys entry.
 */
public class ForgeRegistries {
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = new ForgeRegistry<>(Keys.SOUND_EVENTS, BuiltInRegistries.f_256894_);
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = new ForgeRegistry<>(Keys.MOB_EFFECTS, BuiltInRegistries.f_256974_);
    public static final IForgeRegistry<Block> BLOCKS = new ForgeRegistry<>(Keys.BLOCKS, BuiltInRegistries.f_256975_);
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>(Keys.ENTITY_TYPES, BuiltInRegistries.f_256780_);
    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>(Keys.ITEMS, BuiltInRegistries.f_257033_);
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = new ForgeRegistry<>(Keys.MENU_TYPES, BuiltInRegistries.f_256818_);

    public static final class Keys {
        public static final ResourceKey<Registry<SoundEvent>> SOUND_EVENTS = Registries.f_256840_;
        public static final ResourceKey<Registry<MobEffect>> MOB_EFFECTS = Registries.f_256929_;
        public static final ResourceKey<Registry<Block>> BLOCKS = Registries.f_256747_;
        public static final ResourceKey<Registry<EntityType<?>>> ENTITY_TYPES = Registries.f_256939_;
        public static final ResourceKey<Registry<Item>> ITEMS = Registries.f_256913_;
        public static final ResourceKey<Registry<MenuType<?>>> MENU_TYPES = Registries.f_256798_;
    }

    /** Host: every registry a RegisterEvent is fired for, in vanilla registration order, by key. */
    public static Map<ResourceKey<? extends Registry<?>>, Registry<?>> standin$registries() {
        Map<ResourceKey<? extends Registry<?>>, Registry<?>> m = new LinkedHashMap<>();
        m.put(Registries.f_256840_, BuiltInRegistries.f_256894_);
        m.put(Registries.f_256929_, BuiltInRegistries.f_256974_);
        m.put(Registries.f_256747_, BuiltInRegistries.f_256975_);
        m.put(Registries.f_256939_, BuiltInRegistries.f_256780_);
        m.put(Registries.f_256913_, BuiltInRegistries.f_257033_);
        m.put(Registries.f_256798_, BuiltInRegistries.f_256818_);
        m.put(Registries.f_279569_, BuiltInRegistries.f_279662_);
        return m;
    }
}
