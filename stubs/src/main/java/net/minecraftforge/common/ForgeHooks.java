// Stand-in for Forge's net.minecraftforge.common.ForgeHooks.
package net.minecraftforge.common;

public class ForgeHooks {
    // Added by the items helper for its own code (the owner's version wins at merge).
    /** Server-side item use on a block; Forge fires BlockEvent.EntityPlaceEvent here for the blocks it placed. */
    public static net.minecraft.world.InteractionResult onPlaceItemIntoWorld(net.minecraft.world.item.context.UseOnContext context) {
        net.minecraft.world.item.ItemStack stack = context.m_43722_();
        return stack.m_41720_().m_6225_(context);
    }
}
