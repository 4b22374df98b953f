// Stand-in for Forge's net.minecraftforge.event.TickEvent.
package net.minecraftforge.event;

import net.minecraft.world.level.Level;
import net.minecraftforge.fml.LogicalSide;

import java.util.function.BooleanSupplier;
import net.minecraft.server.MinecraftServer;

import net.minecraft.world.entity.player.Player;

public abstract class TickEvent extends net.minecraftforge.eventbus.api.Event {
    public static enum Phase {
    START, END
    }
    public static class ClientTickEvent extends net.minecraftforge.event.TickEvent {
    }
    public static class ServerTickEvent extends net.minecraftforge.event.TickEvent {
        /** added by the world helper; the owner's version wins */
        public ServerTickEvent(Phase phase, BooleanSupplier haveTime, MinecraftServer server)  {}
    }
    public static class PlayerTickEvent extends net.minecraftforge.event.TickEvent {
        /** added by the world helper; the owner's version wins */
        public PlayerTickEvent(Phase phase, Player player)  {}
    }
    public static class LevelTickEvent extends net.minecraftforge.event.TickEvent {
        /** added by the world helper; the owner's version wins */
        public LevelTickEvent(LogicalSide side, Phase phase, Level level, BooleanSupplier haveTime)  {}
    }
    public static class RenderTickEvent extends net.minecraftforge.event.TickEvent {
    }
}
