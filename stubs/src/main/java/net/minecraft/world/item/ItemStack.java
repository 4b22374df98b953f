// Stand-in for Minecraft's net.minecraft.world.item.ItemStack.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class ItemStack {
    /** added by the world helper; the owner's version wins */
    /** EMPTY */
    public static final ItemStack f_41583_ = null;
    /** added by the world helper; the owner's version wins */
    /** isEmpty */
    public boolean m_41619_()  { return false; }
    /** added by the world helper; the owner's version wins */
    /** getCount */
    public int m_41613_()  { return 0; }
    /** added by the world helper; the owner's version wins */
    // ---- use ----

    /** use */
    public InteractionResultHolder<ItemStack> m_41682_(Level level, Player player, InteractionHand hand)  { return null; }
    /** added by the world helper; the owner's version wins */
    /** setCount */
    public void m_41764_(int count)  {}
    /** added by the world helper; the owner's version wins */
    /** useOn: on the server through Forge's placement hook, which fires the block-place events */
    public InteractionResult m_41661_(UseOnContext context)  { return null; }
    /** added by the world helper; the owner's version wins */
    /** copy */
    public ItemStack m_41777_()  { return null; }
    /** added by the world helper; the owner's version wins */
    /** save: writes {id, Count (byte), tag} into the given tag and returns it. */
    public CompoundTag m_41739_(CompoundTag out)  { return null; }
    /** added by the world helper; the owner's version wins */
    /** of: reads {id, Count, tag}; an unknown id gives an empty stack. */
    public static ItemStack m_41712_(CompoundTag saved)  { return null; }
}
