// Stand-in for Forge's net.minecraftforge.client.event.ClientPlayerNetworkEvent.
package net.minecraftforge.client.event;

public abstract class ClientPlayerNetworkEvent extends net.minecraftforge.eventbus.api.Event {
    public static class LoggingIn extends net.minecraftforge.client.event.ClientPlayerNetworkEvent {
        public LoggingIn(net.minecraft.client.multiplayer.MultiPlayerGameMode multiPlayerGameMode, net.minecraft.client.player.LocalPlayer player, net.minecraft.network.Connection connection) {}
    }
    public static class LoggingOut extends net.minecraftforge.client.event.ClientPlayerNetworkEvent {
        public LoggingOut(net.minecraft.client.multiplayer.MultiPlayerGameMode multiPlayerGameMode, net.minecraft.client.player.LocalPlayer player, net.minecraft.network.Connection connection) {}
    }
}
