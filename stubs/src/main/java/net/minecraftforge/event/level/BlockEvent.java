// Stand-in for Forge's net.minecraftforge.event.level.BlockEvent.
package net.minecraftforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEvent extends net.minecraftforge.eventbus.api.Event {
    public static class BreakEvent extends net.minecraftforge.event.level.BlockEvent {
        /** added by the world helper; the owner's version wins */
        public BreakEvent(Level level, BlockPos pos, BlockState state, Player player)  {}
    }
    public static class EntityPlaceEvent extends net.minecraftforge.event.level.BlockEvent {
    }
}
