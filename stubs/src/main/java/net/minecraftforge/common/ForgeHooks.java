// Stand-in for Forge's net.minecraftforge.common.ForgeHooks.
package net.minecraftforge.common;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.level.BlockEvent;

public class ForgeHooks {
    // Added by the items helper for its own code (the owner's version wins at merge).
    /**
     * Server-side item use on a block; Forge fires BlockEvent.EntityPlaceEvent here for the blocks it placed (the clicked
     * block or the one above it, where the stand-in's BlockItem places), and a cancelled event undoes the placement.
     */
    public static InteractionResult onPlaceItemIntoWorld(UseOnContext context) {
        ItemStack stack = context.m_43722_();
        Level level = context.m_43725_();
        Player player = context.m_43723_();
        BlockPos against = context.m_8083_();
        List<BlockSnapshot> snapshots = List.of(BlockSnapshot.create(level.m_46472_(), level, against),
                BlockSnapshot.create(level.m_46472_(), level, against.m_7494_()));
        int count = stack.m_41613_();
        InteractionResult result = stack.m_41720_().m_6225_(context);
        for (BlockSnapshot s : snapshots) {
            if (player == null || s.getCurrentBlock() == s.getReplacedBlock()) continue;
            if (MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(s, level.m_8055_(against), player))) {
                level.m_7731_(s.getPos(), s.getReplacedBlock(), 3);
                stack.m_41764_(count);
                return InteractionResult.FAIL;
            }
        }
        return result;
    }
}
