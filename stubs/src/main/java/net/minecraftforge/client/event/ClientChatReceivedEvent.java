// Stand-in for Forge's net.minecraftforge.client.event.ClientChatReceivedEvent.
package net.minecraftforge.client.event;

public class ClientChatReceivedEvent extends net.minecraftforge.eventbus.api.Event {
    public ClientChatReceivedEvent(net.minecraft.network.chat.ChatType.Bound boundChatType, net.minecraft.network.chat.Component message, java.util.UUID sender) {}
    public net.minecraft.network.chat.Component getMessage() { return null; }
    public static class Player extends ClientChatReceivedEvent {
        public Player(net.minecraft.network.chat.ChatType.Bound boundChatType, net.minecraft.network.chat.Component message, net.minecraft.network.chat.PlayerChatMessage playerChatMessage, java.util.UUID sender) { super(boundChatType, message, sender); }
    }
    public static class System extends ClientChatReceivedEvent {
        public System(net.minecraft.network.chat.ChatType.Bound boundChatType, net.minecraft.network.chat.Component message, boolean overlay) { super(boundChatType, message, null); }
    }
}
