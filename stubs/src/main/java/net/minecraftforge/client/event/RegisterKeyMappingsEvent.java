// Stand-in for Forge's net.minecraftforge.client.event.RegisterKeyMappingsEvent.
package net.minecraftforge.client.event;

public class RegisterKeyMappingsEvent extends net.minecraftforge.eventbus.api.Event {
}
