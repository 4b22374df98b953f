// Stand-in for Forge's net.minecraftforge.client.event.ClientChatReceivedEvent.
package net.minecraftforge.client.event;

public class ClientChatReceivedEvent extends net.minecraftforge.eventbus.api.Event {
}
