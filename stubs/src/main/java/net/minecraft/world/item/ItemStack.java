// Stand-in for Minecraft's net.minecraft.world.item.ItemStack.
package net.minecraft.world.item;

public final class ItemStack {
    /** isEmpty */
    public boolean m_41619_() { return true; }

    /** getCount */
    public int m_41613_() { return 0; }

    /** getTag */
    public net.minecraft.nbt.CompoundTag m_41783_() { return null; }

    /** getTooltipLines */
    public java.util.List<net.minecraft.network.chat.Component> m_41651_(net.minecraft.world.entity.player.Player player, TooltipFlag flag) {
        return new java.util.ArrayList<>();
    }
}
