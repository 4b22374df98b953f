// Stand-in for Minecraft's net.minecraft.world.level.block.entity.BlockEntity: extra data kept at a block position.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    /** level */
    @Nullable protected Level f_58857_;
    /** worldPosition */
    protected final BlockPos f_58858_;
    /** remove */
    protected boolean f_58859_;
    private BlockState blockState;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.f_58858_ = pos.m_7949_();
        this.blockState = state;
    }

    /** setLevel */
    public void m_142339_(Level level) {
        this.f_58857_ = level;
    }

    /** load */
    public void m_142466_(CompoundTag tag) {
    }

    /** saveAdditional */
    protected void m_183515_(CompoundTag tag) {
    }

    /** saveWithFullMetadata: data, id and x/y/z */
    public final CompoundTag m_187480_() {
        CompoundTag tag = m_187481_();
        tag.m_128405_("x", f_58858_.m_123341_());
        tag.m_128405_("y", f_58858_.m_123342_());
        tag.m_128405_("z", f_58858_.m_123343_());
        return tag;
    }

    /** saveWithId: data and id */
    public final CompoundTag m_187481_() {
        CompoundTag tag = m_187482_();
        ResourceLocation id = BlockEntityType.m_58954_(type);
        if (id == null) throw new RuntimeException(getClass() + " is missing a mapping! This is a bug!");
        tag.m_128359_("id", id.toString());
        return tag;
    }

    /** saveWithoutMetadata: the data alone */
    public final CompoundTag m_187482_() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }

    /** loadStatic: a block entity of the saved id for the state, loaded from the tag; null if the id is unknown or wrong. */
    @Nullable
    public static BlockEntity m_155241_(BlockPos pos, BlockState state, CompoundTag tag) {
        ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_("id"));
        BlockEntityType<?> type = id == null ? null : BuiltInRegistries.f_257049_.m_7745_(id);
        if (type == null) return null;
        try {
            BlockEntity be = type.m_155264_(pos, state);
            if (be != null) be.m_142466_(tag);
            return be;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** setChanged: marks the chunk for saving */
    public void m_6596_() {
        if (f_58857_ != null) f_58857_.m_151543_(f_58858_);
    }

    /** getBlockPos */
    public BlockPos m_58899_() {
        return f_58858_;
    }
}
