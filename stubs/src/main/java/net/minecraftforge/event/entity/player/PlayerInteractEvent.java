// Stand-in for Forge's net.minecraftforge.event.entity.player.PlayerInteractEvent.
package net.minecraftforge.event.entity.player;

import net.minecraft.core.Direction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.BlockHitResult;

import net.minecraft.world.InteractionResult;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class PlayerInteractEvent extends net.minecraftforge.event.entity.player.PlayerEvent {
    public static class EntityInteract extends net.minecraftforge.event.entity.player.PlayerInteractEvent {
        /** added by the world helper; the owner's version wins */
        public EntityInteract(Player player, InteractionHand hand, Entity target)  {}
    }
    public static class LeftClickBlock extends net.minecraftforge.event.entity.player.PlayerInteractEvent {
        public enum Action {
            START, STOP, ABORT, CLIENT_HOLD
        }
        /** added by the world helper; the owner's version wins */
        public LeftClickBlock(Player player, BlockPos pos, Direction face, Action action)  {}
    }
    public static class RightClickBlock extends net.minecraftforge.event.entity.player.PlayerInteractEvent {
        /** added by the world helper; the owner's version wins */
        public net.minecraftforge.eventbus.api.Event.Result getUseBlock() { return null; }
        /** added by the world helper; the owner's version wins */
        public net.minecraftforge.eventbus.api.Event.Result getUseItem() { return null; }
        /** added by the world helper; the owner's version wins */
        public RightClickBlock(Player player, InteractionHand hand, BlockPos pos, BlockHitResult hitVec)  {}
    }
    public static class RightClickItem extends net.minecraftforge.event.entity.player.PlayerInteractEvent {
        /** added by the world helper; the owner's version wins */
        public RightClickItem(Player player, InteractionHand hand) {}
    }
    /** added by the world helper; the owner's version wins */
    public InteractionResult getCancellationResult()  { return null; }
}
