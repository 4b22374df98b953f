// Stand-in for Minecraft's net.minecraft.world.level.block.entity.BaseContainerBlockEntity: a named container block entity that opens a menu.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BaseContainerBlockEntity extends BlockEntity implements Container, MenuProvider {
    @Nullable private Component name;

    protected BaseContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** load */
    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // The game also reads the Lock tag here and writes it on save; this stub keeps no lock.
        if (tag.m_128425_("CustomName", 8)) name = Component.Serializer.m_130701_(tag.m_128461_("CustomName"));
    }

    /** saveAdditional */
    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        if (name != null) tag.m_128359_("CustomName", Component.Serializer.m_130703_(name));
    }

    /** getName */
    public Component m_7755_() {
        return name != null ? name : m_6820_();
    }

    /** getDisplayName */
    @Override
    public Component m_5446_() {
        return m_7755_();
    }

    /** getDefaultName */
    protected abstract Component m_6820_();

    /** createMenu */
    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        // The game returns null when the player fails the container's lock check; this stub
        // ignores the player.
        return m_6555_(containerId, inventory);
    }

    /** createMenu for this container */
    protected abstract AbstractContainerMenu m_6555_(int containerId, Inventory inventory);
}
