// Stand-in for Forge's net.minecraftforge.event.entity.player.PlayerEvent.
package net.minecraftforge.event.entity.player;

public class PlayerEvent extends net.minecraftforge.event.entity.living.LivingEvent {
    public static class Clone extends net.minecraftforge.event.entity.player.PlayerEvent {
    }
    public static class ItemPickupEvent extends net.minecraftforge.event.entity.player.PlayerEvent {
    }
    public static class NameFormat extends net.minecraftforge.event.entity.player.PlayerEvent {
    }
    public static class TabListNameFormat extends net.minecraftforge.event.entity.player.PlayerEvent {
    }
    public static class PlayerChangeGameModeEvent extends net.minecraftforge.event.entity.player.PlayerEvent {
    }
    public static class PlayerLoggedInEvent extends net.minecraftforge.event.entity.player.PlayerEvent {
    }
    public static class PlayerLoggedOutEvent extends net.minecraftforge.event.entity.player.PlayerEvent {
    }
    public static class PlayerRespawnEvent extends net.minecraftforge.event.entity.player.PlayerEvent {
    }
    public static class StartTracking extends net.minecraftforge.event.entity.player.PlayerEvent {
    }
}
