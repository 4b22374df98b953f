// Stand-in for Forge's net.minecraftforge.client.event.RegisterClientCommandsEvent.
package net.minecraftforge.client.event;

public class RegisterClientCommandsEvent extends net.minecraftforge.eventbus.api.Event {
}
