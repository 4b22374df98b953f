// Stand-in for Minecraft's net.minecraft.world.entity.player.Player.
package net.minecraft.world.entity.player;

public abstract class Player extends net.minecraft.world.entity.LivingEntity {

    // Added by the items helper for its own code (the owner's version wins at merge).
    /** getInventory */
    public net.minecraft.world.entity.player.Inventory m_150109_() { return null; }
    /** drop */
    public net.minecraft.world.entity.item.ItemEntity m_36176_(net.minecraft.world.item.ItemStack stack, boolean includeThrower) { return null; }
    /** drop */
    public net.minecraft.world.entity.item.ItemEntity m_7197_(net.minecraft.world.item.ItemStack stack, boolean dropAround, boolean includeThrower) { return null; }
    /** isCreative */
    public boolean m_7500_() { return false; }
    /** openMenu */
    public java.util.OptionalInt m_5893_(net.minecraft.world.MenuProvider menu) { return java.util.OptionalInt.empty(); }
}
