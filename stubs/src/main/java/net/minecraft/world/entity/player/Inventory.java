// Stand-in for Minecraft's net.minecraft.world.entity.player.Inventory.
package net.minecraft.world.entity.player;

import net.minecraft.nbt.ListTag;

import net.minecraft.core.NonNullList;

import net.minecraft.world.item.ItemStack;

public class Inventory implements net.minecraft.world.Container {
    /** added by the world helper; the owner's version wins */
    /** getSelected */
    public ItemStack m_36056_()  { return null; }
    /** added by the world helper; the owner's version wins */
    /** offhand */
    public final NonNullList<ItemStack> f_35976_ = null;
    /** added by the world helper; the owner's version wins */
    /** selected: the hotbar slot in hand */
    public int f_35977_;
    /** added by the world helper; the owner's version wins */
    /** items: the main inventory, hotbar first */
    public final NonNullList<ItemStack> f_35974_ = null;
    /** added by the world helper; the owner's version wins */
    /** dropAll: drops and clears every slot (death) */
    public void m_36071_()  {}
    /** added by the world helper; the owner's version wins */
    /** save: the non-empty slots, Slot 0-35, 100-103 armour, 150 off-hand */
    public ListTag m_36026_(ListTag out)  { return null; }
    /** added by the world helper; the owner's version wins */
    /** replaceWith: copies another inventory's slots and selection (respawn) */
    public void m_36006_(Inventory other)  {}
    /** added by the world helper; the owner's version wins */
    /** add: merges into like stacks, then empty slots; shrinks the stack by what went in, true if any did. */
    public boolean m_36054_(ItemStack stack)  { return false; }
    /** added by the world helper; the owner's version wins */
    public Inventory(Player player)  {}
    /** added by the world helper; the owner's version wins */
    /** load */
    public void m_36035_(ListTag saved)  {}
}
