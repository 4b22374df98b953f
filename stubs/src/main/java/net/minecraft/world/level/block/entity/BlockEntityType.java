// Stand-in for Minecraft's net.minecraft.world.level.block.entity.BlockEntityType: makes a kind of block entity for its blocks.
package net.minecraft.world.level.block.entity;

import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityType<T extends BlockEntity> {
    /** CHEST */
    public static final BlockEntityType<ChestBlockEntity> f_58918_ = register("chest", ChestBlockEntity::new, Blocks.f_50087_);

    private final BlockEntitySupplier<? extends T> factory;
    private final Set<Block> validBlocks;

    public BlockEntityType(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) {
        this.factory = factory;
        this.validBlocks = validBlocks;
    }

    private static <T extends BlockEntity> BlockEntityType<T> register(String path, BlockEntitySupplier<? extends T> factory, Block... blocks) {
        BlockEntityType<T> type = new BlockEntityType<>(factory, Set.of(blocks));
        BuiltInRegistries.f_257049_.standin$register(new ResourceLocation("minecraft", path), type);
        return type;
    }

    /** getKey */
    @Nullable
    public static ResourceLocation m_58954_(BlockEntityType<?> type) {
        return BuiltInRegistries.f_257049_.m_7981_(type);
    }

    /** create: null if the state's block is not one of this type's */
    @Nullable
    public T m_155264_(BlockPos pos, BlockState state) {
        // The game's create calls the factory without this check; only this stub refuses a block
        // outside the valid set.
        return m_155262_(state) ? factory.m_155267_(pos, state) : null;
    }

    /** isValid */
    public boolean m_155262_(BlockState state) {
        return validBlocks.contains(state.m_60734_());
    }

    @FunctionalInterface
    public interface BlockEntitySupplier<T extends BlockEntity> {
        /** create */
        T m_155267_(BlockPos pos, BlockState state);
    }
}
