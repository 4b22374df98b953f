// Stand-in for Forge's net.minecraftforge.event.entity.player.PlayerEvent.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

import net.minecraft.world.entity.Entity;

import net.minecraft.world.entity.player.Player;

import net.minecraft.world.level.GameType;

import net.minecraft.network.chat.Component;

public class PlayerEvent extends net.minecraftforge.event.entity.living.LivingEvent {
    public static class Clone extends net.minecraftforge.event.entity.player.PlayerEvent {
        /** added by the world helper; the owner's version wins */
        public Clone(Player newPlayer, Player oldPlayer, boolean wasDeath)  {}
    }
    public static class ItemPickupEvent extends net.minecraftforge.event.entity.player.PlayerEvent {
        /** added by the world helper; the owner's version wins */
        public ItemPickupEvent(Player player, ItemEntity entPickedUp, ItemStack stack)  {}
    }
    public static class NameFormat extends net.minecraftforge.event.entity.player.PlayerEvent {
        /** added by the world helper; the owner's version wins */
        public Component getDisplayname()  { return null; }
        /** added by the world helper; the owner's version wins */
        public NameFormat(Player player, Component username)  {}
    }
    public static class TabListNameFormat extends net.minecraftforge.event.entity.player.PlayerEvent {
        /** added by the world helper; the owner's version wins */
        public TabListNameFormat(Player player) {}
        /** added by the world helper; the owner's version wins */
        public Component getDisplayName()  { return null; }
    }
    public static class PlayerChangeGameModeEvent extends net.minecraftforge.event.entity.player.PlayerEvent {
        /** added by the world helper; the owner's version wins */
        public GameType getNewGameMode()  { return null; }
        /** added by the world helper; the owner's version wins */
        public PlayerChangeGameModeEvent(Player player, GameType currentGameMode, GameType newGameMode)  {}
    }
    public static class PlayerLoggedInEvent extends net.minecraftforge.event.entity.player.PlayerEvent {
        /** added by the world helper; the owner's version wins */
        public PlayerLoggedInEvent(Player player) {}
    }
    public static class PlayerLoggedOutEvent extends net.minecraftforge.event.entity.player.PlayerEvent {
        /** added by the world helper; the owner's version wins */
        public PlayerLoggedOutEvent(Player player) {}
    }
    public static class PlayerRespawnEvent extends net.minecraftforge.event.entity.player.PlayerEvent {
        /** added by the world helper; the owner's version wins */
        public PlayerRespawnEvent(Player player, boolean endConquered)  {}
    }
    public static class StartTracking extends net.minecraftforge.event.entity.player.PlayerEvent {
        /** added by the world helper; the owner's version wins */
        public StartTracking(Player player, Entity target)  {}
    }
}
