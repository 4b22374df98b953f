// Stand-in for Minecraft's net.minecraft.network.protocol.Packet: a vanilla packet; the stand-in's packets keep their fields for standin.ClientHost.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
