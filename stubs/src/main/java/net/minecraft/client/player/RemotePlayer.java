// Stand-in for Minecraft's net.minecraft.client.player.RemotePlayer.
package net.minecraft.client.player;

public class RemotePlayer extends net.minecraft.client.player.AbstractClientPlayer {
}
