// Stand-in for Minecraft's net.minecraft.client.player.LocalPlayer.
package net.minecraft.client.player;

public class LocalPlayer extends net.minecraft.client.player.AbstractClientPlayer {
    /** connection */
    public net.minecraft.client.multiplayer.ClientPacketListener f_108617_;
}
