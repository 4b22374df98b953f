// Stand-in for Forge's net.minecraftforge.event.entity.player.ItemTooltipEvent.
package net.minecraftforge.event.entity.player;

public class ItemTooltipEvent extends net.minecraftforge.event.entity.player.PlayerEvent {

    // Added by the items helper for its own code (the owner's version wins at merge).
    public ItemTooltipEvent(net.minecraft.world.item.ItemStack itemStack, net.minecraft.world.entity.player.Player entityPlayer, java.util.List<net.minecraft.network.chat.Component> list, net.minecraft.world.item.TooltipFlag flags) { }
}
