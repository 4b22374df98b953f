// Stand-in for Minecraft's net.minecraft.world.item.Items: the vanilla items the mod names, plus air, stick and two block items.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;

/**
 * Only these seven items are registered, unlike Minecraft, which registers every vanilla item, so
 * any other vanilla id is not in the item registry here.
 */
public class Items {
    /** AIR */
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
    /** STONE */
    public static final Item f_41905_ = register("stone", new BlockItem(Blocks.f_50069_, new Item.Properties()));
    /** CHEST */
    public static final Item f_42009_ = register("chest", new BlockItem(Blocks.f_50087_, new Item.Properties()));
    /** STICK */
    public static final Item f_42398_ = register("stick", new Item(new Item.Properties()));
    /** WRITABLE_BOOK */
    public static final Item f_42614_ = register("writable_book", new Item(new Item.Properties().m_41487_(1)));
    /** WRITTEN_BOOK */
    public static final Item f_42615_ = register("written_book", new WrittenBookItem(new Item.Properties().m_41487_(16)));
    /** TOTEM_OF_UNDYING */
    public static final Item f_42747_ = register("totem_of_undying", new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    private static Item register(String path, Item item) {
        BuiltInRegistries.f_257033_.standin$register(new ResourceLocation("minecraft", path), item);
        return item;
    }
}
