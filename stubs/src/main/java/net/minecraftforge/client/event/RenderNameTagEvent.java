// Stand-in for Forge's net.minecraftforge.client.event.RenderNameTagEvent.
package net.minecraftforge.client.event;

public class RenderNameTagEvent extends net.minecraftforge.eventbus.api.Event {
}
