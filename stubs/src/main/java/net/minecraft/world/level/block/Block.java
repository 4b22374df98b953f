// Stand-in for Minecraft's net.minecraft.world.level.block.Block.
package net.minecraft.world.level.block;

import javax.annotation.Nullable;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour implements ItemLike {
    private final BlockState defaultBlockState;
    @Nullable private String descriptionId;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        this.defaultBlockState = new BlockState(this);
    }

    /** defaultBlockState */
    public final BlockState m_49966_() {
        return defaultBlockState;
    }

    /** asItem: the item registered under the block's id, or air. */
    @Override
    public Item m_5456_() {
        // The game maps each block to the block item made for it; this stub instead returns
        // whatever item is registered under the block's own id.
        Item air = Items.f_41852_;
        ResourceLocation key = BuiltInRegistries.f_256975_.m_7981_(this);
        Item item = key == null ? null : BuiltInRegistries.f_257033_.m_7745_(key);
        return item == null ? air : item;
    }

    /** getDescriptionId: block.namespace.path */
    public String m_7705_() {
        if (descriptionId == null) {
            ResourceLocation key = BuiltInRegistries.f_256975_.m_7981_(this);
            if (key == null) return "block.unregistered_sadface";
            descriptionId = "block." + key.m_135827_() + "." + key.m_135815_().replace('/', '.');
        }
        return descriptionId;
    }

    @Override
    public String toString() {
        return "Block{" + BuiltInRegistries.f_256975_.m_7981_(this) + "}";
    }
}
