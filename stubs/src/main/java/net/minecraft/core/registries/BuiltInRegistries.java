// Stand-in for Minecraft's net.minecraft.core.registries.BuiltInRegistries.
package net.minecraft.core.registries;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class BuiltInRegistries {
    /** SOUND_EVENT */
    public static final Registry<SoundEvent> f_256894_ = new Simple<>();
    /** MOB_EFFECT */
    public static final Registry<MobEffect> f_256974_ = new Simple<>();
    /** BLOCK */
    public static final Registry<Block> f_256975_ = new Simple<>();
    /** ENTITY_TYPE */
    public static final Registry<EntityType<?>> f_256780_ = new Simple<>();
    /** ITEM */
    public static final Registry<Item> f_257033_ = new Simple<>();
    /** MENU */
    public static final Registry<MenuType<?>> f_256818_ = new Simple<>();
    /** CREATIVE_MODE_TAB */
    public static final Registry<CreativeModeTab> f_279662_ = new Simple<>();

    private static final class Simple<T> implements Registry<T> {
        private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
        private final Map<T, ResourceLocation> byValue = new LinkedHashMap<>();

        @Override public T m_7745_(ResourceLocation id) { return byId.get(id); }
        @Override public ResourceLocation m_7981_(T value) { return byValue.get(value); }
        @Override public boolean m_7804_(ResourceLocation id) { return byId.containsKey(id); }
        @Override public Set<ResourceLocation> m_6566_() { return byId.keySet(); }
        @Override public Iterator<T> iterator() { return byId.values().iterator(); }
        @Override public void standin$register(ResourceLocation id, T value) { byId.put(id, value); byValue.put(value, id); }
    }
}
